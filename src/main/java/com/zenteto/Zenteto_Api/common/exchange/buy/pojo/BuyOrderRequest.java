/*
 * Holds a client's buy-order fields; Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.pojo;

import lombok.Data;

@Data
public class BuyOrderRequest {
    private Long userId;
    private String eCurrency;
    private float buyAmount;
    private float networkFee;
    private float total;

    private float localCurrencyTotal;
    private String walletAddress;
}
