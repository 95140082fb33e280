/*
 * Spring Data JPA repository for payment detail rows keyed by a Long id, where the
 * findByAccountNumber finder expects zero or one row per account number and the findByUserId
 * finder returns every row belonging to a user.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.repositories;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities.UserPaymentDetail;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserPaymentDetailRepository extends JpaRepository<UserPaymentDetail, Long> {
    Optional<UserPaymentDetail> findByAccountNumber(String accountNumber);
    List<UserPaymentDetail> findByUserId(Long userId);
}
