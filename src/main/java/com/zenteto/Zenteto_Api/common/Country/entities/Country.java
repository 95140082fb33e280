/*
 * JPA entity for a plain country with a name, currency and flag, without the rate link that
 * ActiveCounty has.
 */
package com.zenteto.Zenteto_Api.common.Country.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Entity
@Builder
@NoArgsConstructor  @AllArgsConstructor
public class Country {
    /**
     * The database identity column assigns the id on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private  Long id;
    /**
     * Inserting a duplicate name fails with a unique constraint violation.
     */
    @Column(unique = true)
    private String countryName;
    private String countryCurrency;
    private String countryFlag;
}
