/*
 * Holds the details of one payment transaction response as a value object, created through a
 * Lombok builder and given generated accessors, equality and toString.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class TransactionPaymentResponse {
    private Long id;
    private String orderId;
    private String accountNumber;
    private String accountName;
    private String nameOnAccount;
    private String bankName;
    private String bankBranchName;
    private String senderSName;
    private String transactionDetails;
    private String phoneNumber;
    /**
     * A primitive float, so a builder that never sets it leaves 0 rather than null.
     */
    private float depositedAmount;
    private String paymentMode;
    private String depositDate;
    private String hashId;
}
