/*
 * Builder-made view of a stored network fee, naming its currency and payment type as text.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class NetworkFeeResponse {
    private float startAmount;
    private float endAmount;
    private float regularFee;
    private float priorityFee;
    /**
     * Filled from the linked currency's name rather than its id.
     */
    private String eCurrencyName;
    private String networkFeePaymentType;
}
