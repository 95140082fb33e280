/*
 * Request body for a payment detail, pointing at its payment mode by id rather than by object.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos;

import lombok.Data;

@Data
public class PaymentDetailRequest {
    private String accountName;
    private String accountNumber;
    private String bankName;
    private String note;
    private Long paymentModeId;
}
