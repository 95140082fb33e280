/*
 * Returns an order's amounts, status, creation date and owning user's name and email, assembled
 * through the Lombok builder.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.pojo;

import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderStatus;
import lombok.Builder;
import lombok.Data;

import java.time.LocalDate;

@Data
@Builder
public class BuyOrderResponse {
    private Long id;

    private String orderId;
    /**
     * Held as free text, while status below uses the OrderStatus enum.
     */
    private String orderType;
    private String eCurrency;

    private float amountBuy;
    private float networkFee;
    private float overAllTotal;
    private float localCurrencyTotal;
    private String walletAddress;
    private OrderStatus status;
    private LocalDate dateCreated;
    private String note;

    private String userFullName;
    private String userEmail;

}
