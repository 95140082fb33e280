/*
 * Flat response shape for one stored payment detail, where every value is an id or a string,
 * including country name, payment mode and date of birth, created through the Lombok builder.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Setter
@Getter
@EqualsAndHashCode
public class UserPaymentDetailResponse {
    private Long id;
    private Long userId;
    private String nameOnAccount;
    private String accountNumber;
    private String county;
    private String paymentMode;
    private String bankName;
    private String dateOfBirth;
}
