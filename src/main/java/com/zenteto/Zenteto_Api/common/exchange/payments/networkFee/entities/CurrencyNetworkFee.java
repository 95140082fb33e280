/*
 * JPA entity holding one network fee band: for a currency and payment type, amounts from
 * startAmount to endAmount carry a regular fee and a priority fee.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities;

import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;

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
@AllArgsConstructor
@NoArgsConstructor
@Entity
public class CurrencyNetworkFee {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private float startAmount;
    private float endAmount;
    private float regularFee;
    private float priorityFee;
    @ManyToOne
    private ECurrency currency;
    private NetworkFeePaymentType networkFeePaymentType;
}
