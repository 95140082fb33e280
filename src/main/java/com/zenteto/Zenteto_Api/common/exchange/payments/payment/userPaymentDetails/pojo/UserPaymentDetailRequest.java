/*
 * Request body for a user's own payment details, with county, paymentMode and dateOfBirth all
 * given as plain text.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo;

import lombok.Data;

@Data
public class UserPaymentDetailRequest {
    private Long userId;
    private String nameOnAccount;
    private String accountNumber;
    private String county;
    private String paymentMode;
    private String bankName;
    private String dateOfBirth;
}
