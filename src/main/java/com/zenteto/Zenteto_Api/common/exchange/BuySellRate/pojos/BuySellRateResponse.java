/*
 * Carries one rate record, its country and currency names and three double rates, built through
 * the Lombok-generated builder.
 */
package com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos;

import lombok.Builder;
import lombok.Data;

import java.util.List;

@Data
@Builder
public class BuySellRateResponse {
    private Long id;
    private List<String> countryNames;
    private List<String> currencyNames;

    private double buyRate;
    private double sellRate;
    private double eshopRate;
}
