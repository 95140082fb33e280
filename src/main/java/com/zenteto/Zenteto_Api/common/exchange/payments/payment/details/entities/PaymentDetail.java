/*
 * JPA entity holding an account name, account number, bank name and note, tied many-to-one to a
 * PaymentMode, so several details can share one mode while each detail has at most one.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.entities;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.entities.PaymentMode;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class PaymentDetail {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String accountName;
    private String accountNumber;
    private String bankName;
    private String note;
    @ManyToOne
    private PaymentMode paymentMode;
}
