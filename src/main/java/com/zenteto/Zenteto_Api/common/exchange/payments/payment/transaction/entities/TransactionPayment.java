/*
 * JPA entity holding one deposit record: the order it belongs to, the account and bank details,
 * the sender, the amount and date, a payment mode and a hash string. Lombok generates accessors,
 * both constructors and a builder.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.entities;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities.UserPaymentMode;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TransactionPayment {

    @Id
    @GeneratedValue
    private Long id;

    /**
     * The database rejects a second row with the same orderId.
     */
    @Column(unique = true)
    private String orderId;

    private String accountNumber;

    private String accountName;

    private String nameOnAccount;

    private String bankName;

    private String bankBranchName;

    private String senderSName;

    private String transactionDetails;

    private String phoneNumber;

    private float depositedAmount;

    private UserPaymentMode paymentMode;

    private Date depositDate;

    @Builder.Default
    private String hashId = "";
}
