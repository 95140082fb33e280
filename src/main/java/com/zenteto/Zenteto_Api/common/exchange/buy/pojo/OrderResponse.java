/*
 * Describes a created order with its amounts, status, creation date and wallet address; Lombok
 * @Builder builds instances, and @Data adds accessors, equals, hashCode and toString.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.pojo;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class OrderResponse {

    private String orderId;
    private String orderType;
    private String eCurrency;
    private float orderAmount;
    private float networkFee;
    private float overAllTotal;
    private float localCurrencyTotal;
    private String status;
    private LocalDate dateCreated;
    private String eCurrencyWalletAddress;
}
