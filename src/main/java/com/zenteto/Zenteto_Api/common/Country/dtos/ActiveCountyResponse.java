/*
 * Outbound view of an active country. Outside this package it can only be created through the
 * Lombok builder, because the all-arguments constructor is package-private.
 */
package com.zenteto.Zenteto_Api.common.Country.dtos;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ActiveCountyResponse{
    private  Long id;
    private String countryName;
    private String countryCurrency;
    private String countryFlag;
    private String bankList;
}
