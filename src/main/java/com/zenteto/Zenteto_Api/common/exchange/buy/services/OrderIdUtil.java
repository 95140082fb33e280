package com.zenteto.Zenteto_Api.common.exchange.buy.services;

/**
 * Has no fields or methods, so it carries no behaviour of its own.
 */
public class OrderIdUtil {
}
