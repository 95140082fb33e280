/*
 * Request body holding the fields used to create or change a payment mode.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.pojos;

import lombok.Data;

@Data
public class PaymentModeRequest {
    private String paymentMode;
    private Long activeCountyId;
    private String paymentType;
}
