/*
 * Request body with buy, sell and eshop rates for a country and currency.
 */
package com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos;

import lombok.Data;

@Data
public class BuySellRateRequest {
    private String country;
    private String currency;
    private double buyRate;
    private double sellRate;
    private double eshopRate;
}
