/*
 * Carries a sell order's details to callers, with the owning user's full name and email alongside
 * the amounts, levy, status and creation date; Lombok generates its accessors and a builder.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.pojo;

import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderStatus;

import java.time.LocalDate;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SellOrderResponse {
    private Long id;
    private String orderId;
    private String orderType;
    private String eCurrency;
    private float sellAmount;
    private float eLevy;
    private float overAllTotal;
    private float localCurrencyTotal;
    private OrderStatus status;
    private LocalDate dateCreated;
    private String note;
    private String userFullName;
    private String userEmail;
}
