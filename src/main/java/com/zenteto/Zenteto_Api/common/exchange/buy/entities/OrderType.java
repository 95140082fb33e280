/*
 * Distinguishes buy orders from sell orders as a two-constant enum.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.entities;

public enum OrderType {
    BUY_ORDER,
    SELL_ORDER
}
