package com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BuySellRateRequest {
    private String country;
    private String currency;
    private double buyRate;
    private double sellRate;
    private double eshopRate;
}
