/*
 * Payment methods; calculateTotalSellOrderAmount compares against the BANK_TRANSFER name.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities;

public enum NetworkFeePaymentType {
    MOBILE_MONEY,
    BANK_TRANSFER
}
