/*
 * Lists the four states an order can be in, as plain enum constants.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.entities;

public enum OrderStatus {
    AWAITING_PAYMENT,
    CANCELED,
    APPROVED,
    PENDING_APPROVAL
}
