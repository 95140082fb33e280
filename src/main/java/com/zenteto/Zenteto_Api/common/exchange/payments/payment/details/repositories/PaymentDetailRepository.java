/*
 * Spring Data JPA repository for payment details keyed by a Long id. It adds a derived lookup by
 * account number, which the service uses for its duplicate checks.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.repositories;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.entities.PaymentDetail;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PaymentDetailRepository extends JpaRepository<PaymentDetail, Long> {
    /**
     * Derived query that matches accountNumber exactly and returns an empty Optional when no row
     * matches.
     */
    Optional<PaymentDetail> findByAccountNumber(String accountNumber);
}
