/*
 * Outgoing view of a payment mode, with the type, mode and country each given as text beside the
 * id.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.pojos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PaymentModeResponse {
    private Long id;
    private String paymentType;
    private String paymentMode;
    private String country;
}
