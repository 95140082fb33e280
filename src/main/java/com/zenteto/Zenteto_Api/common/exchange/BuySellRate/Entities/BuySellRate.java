/*
 * JPA entity holding one buy, sell and e-shop rate, linked many-to-many to countries and
 * currencies. The links are stored on the country and currency side, so the service edits those
 * collections to attach or detach a rate.
 */
package com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Entities;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;
import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BuySellRate {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToMany(mappedBy = "buySellRates")
    private List<ActiveCounty> activeCounties;

    @ManyToMany(mappedBy = "buySellRates")
    private List<ECurrency> eCurrencies;

    private double buyRate;
    private double sellRate;
    private double eshopRate;
    /**
     * Without Builder.Default the builder would leave this false instead of true.
     */
    @Builder.Default
    private boolean isEnabled = true;

}
