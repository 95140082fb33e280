/*
 * Plain data holder for a new network fee band; the payment type is a name the service matches
 * exactly.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos;

import lombok.Data;

@Data
public class NetworkFeeRequest {
    private float startAmount;
    private float endAmount;
    private float regularFee;
    private float priorityFee;
    private Long currencyId;
    private String networkFeePaymentType;
}
