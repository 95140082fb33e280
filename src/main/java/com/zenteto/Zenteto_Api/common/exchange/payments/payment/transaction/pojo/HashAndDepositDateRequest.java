/*
 * Holds an order id, a hash id and a deposit date as strings, with Lombok-generated accessors.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo;

import lombok.Data;

@Data
public class HashAndDepositDateRequest {

    private String orderId;

    private String hashId;

    private String depositDate;
}
