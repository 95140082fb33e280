/*
 * JPA entity for a payment mode: a named mode tied to one active county and one network-fee
 * payment type. The detail service reads its type and country into responses and uses its name as
 * the grouping key.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.entities;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.NetworkFeePaymentType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class PaymentMode {
    @Id
    @GeneratedValue
    private Long id;

    /**
     * Marked unique at the column level, so a schema generated from it rejects two modes with the
     * same name.
     */
    @Column(unique = true)
    private String paymentMode;

    @ManyToOne
    private ActiveCounty activeCounty;

    private NetworkFeePaymentType paymentType;
}
