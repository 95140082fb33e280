/*
 * Spring Data JPA repository for stored transaction payments, keyed by a Long id.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.repository;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.entities.TransactionPayment;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TransactionPaymentRepository extends JpaRepository<TransactionPayment,Long> {


    /**
     * Derived query on orderId, which the service uses both to block a second payment for an order
     * and to look one up.
     */
    Optional<TransactionPayment> findByOrderId(String orderId);
}
