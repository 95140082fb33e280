/*
 * Request body for creating an active country. Lombok supplies the no-args constructor, getters
 * and setters.
 */
package com.zenteto.Zenteto_Api.common.Country.dtos;

import lombok.Data;

@Data
public class CreateActiveCountryRequest {
    private  String countryName;
    private String countryCurrency;
    private String countryFlag;
    private  String bankList;
}
