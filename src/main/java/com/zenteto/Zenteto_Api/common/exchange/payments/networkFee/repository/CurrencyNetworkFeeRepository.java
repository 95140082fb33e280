/*
 * Spring Data JPA repository for network fee rows keyed by Long id, giving standard CRUD plus one
 * lookup by payment type and currency.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.repository;

import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.CurrencyNetworkFee;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.NetworkFeePaymentType;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CurrencyNetworkFeeRepository extends JpaRepository<CurrencyNetworkFee, Long> {
    /**
     * Derived query matching on both fields; it yields an empty Optional when nothing matches,
     * which the service turns into a not-found error.
     */
    Optional<CurrencyNetworkFee> findByNetworkFeePaymentTypeAndCurrency(NetworkFeePaymentType networkFeePaymentType, ECurrency currency);
}
