/*
 * Spring Data JPA repository for PaymentMode rows keyed by Long id, adding a lookup by payment
 * mode name.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.repositories;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.entities.PaymentMode;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PaymentModeRepository extends JpaRepository<PaymentMode,Long> {
    /**
     * Returns empty when no row has that exact name.
     */
    Optional<PaymentMode> findByPaymentMode(String payment);
}
