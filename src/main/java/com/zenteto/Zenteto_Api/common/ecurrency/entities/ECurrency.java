/*
 * Maps a currency record to a table with a unique name, an address, buy and sell flags, an image
 * path and a note, linked many-to-many to buy/sell rates; Lombok supplies accessors, a builder and
 * constructors.
 */
package com.zenteto.Zenteto_Api.common.ecurrency.entities;

import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Entities.BuySellRate;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
public class ECurrency {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * A duplicate name is rejected by the database constraint, not checked in Java.
     */
    @Column(unique = true)
    private String currencyName;

    private String address;
    private Boolean buyStatus;
    private Boolean sellStatus;

    private String imagePath;

    private String note;

    @ManyToMany
    @JoinTable(
            name = "buy_sell_rate_e_currency",
            joinColumns = @JoinColumn(name = "e_currency_id"),
            inverseJoinColumns = @JoinColumn(name = "buy_sell_rate_id")
    )
    @Builder.Default
    private List<BuySellRate> buySellRates = new ArrayList<>();

}
