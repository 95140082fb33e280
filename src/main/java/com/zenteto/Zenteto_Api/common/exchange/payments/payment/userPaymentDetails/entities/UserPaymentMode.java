/*
 * Payment channels, matched elsewhere by exact constant name.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities;

public enum UserPaymentMode {
    MOBILE_MONEY,
    BANK_TRANSFER
}
