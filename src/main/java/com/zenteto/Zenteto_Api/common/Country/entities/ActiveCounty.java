/*
 * JPA entity for an active country with a unique name. This side owns a many-to-many link to
 * buy/sell rates, stored in a join table.
 */
package com.zenteto.Zenteto_Api.common.Country.entities;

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
@Entity
@Builder
@NoArgsConstructor  @AllArgsConstructor

public class  ActiveCounty{
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private  Long id;
    /**
     * The database rejects a second row with the same name.
     */
    @Column(unique = true)
    private String countryName;
    private String countryCurrency;
    private String countryFlag;
    private  String bankList;
/**
 * Each row of buy_sell_rate_active_county pairs this entity's id with a rate id. Builder.Default
 * keeps the list non-null when the builder omits it.
 */
@ManyToMany
    @JoinTable(
            name = "buy_sell_rate_active_county",
            joinColumns = @JoinColumn(name = "active_county_id"),
            inverseJoinColumns = @JoinColumn(name = "buy_sell_rate_id")
    )
    @Builder.Default
    private List<BuySellRate> buySellRates = new ArrayList<>();
}
