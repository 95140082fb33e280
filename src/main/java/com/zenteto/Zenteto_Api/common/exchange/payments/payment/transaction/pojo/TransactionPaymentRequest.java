/*
 * Holds the deposit details of one payment for an order, and Lombok supplies accessors, both
 * constructors and a builder.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TransactionPaymentRequest {

    private String orderId;

    private String accountNumber;

    private String accountName;

    private String nameOnAccount;

    private String senderSName;

    private String bankName;

    private String bankBranchName;

    private String transactionDetails;

    /**
     * This is a primitive, so an amount that is never set reads as 0 rather than null.
     */
    private float depositedAmount;

    private String paymentMode;

    /**
     * Kept as an unparsed string, so no date format is enforced here.
     */
    private String depositDate;

    private String hashId;

}
