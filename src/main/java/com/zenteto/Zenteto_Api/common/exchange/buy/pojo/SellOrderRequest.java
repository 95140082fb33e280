/*
 * Carries a user's sell request: the currency, amount, fee and totals, plus bank account, contact
 * and payment-mode details; Lombok @Data generates its accessors.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.pojo;

import lombok.Data;

// used for selling;
@Data
public class SellOrderRequest {
    private Long userId;
    private String eCurrency;
    private float sellAmount;
    private float networkFee;
    private float overAllTotal;
    private float localCurrencyTotal;
    private String bankName;
    private String nameOnAccount;
    private String accountNumber;
    private String bankBranchName;
    private String phoneNumber;
    private String senderSName;
    private String paymentMode;
}
