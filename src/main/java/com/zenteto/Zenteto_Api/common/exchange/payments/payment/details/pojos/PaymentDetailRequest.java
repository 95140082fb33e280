package com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PaymentDetailRequest {
    private String accountName;
    private String accountNumber;
    private String bankName;
    private String note;
    private Long paymentModeId;
}
