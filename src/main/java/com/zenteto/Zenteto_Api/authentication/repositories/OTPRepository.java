/*
 * Stores OTP records keyed by Integer id. Lookups find one record by its owner and id together, or
 * all records of one user.
 */
package com.zenteto.Zenteto_Api.authentication.repositories;

import com.zenteto.Zenteto_Api.authentication.entities.OTP;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OTPRepository extends JpaRepository<OTP, Integer> {
    Optional<OTP> findByUserIdAndId(Long userId, Integer otpId);
    List<OTP> findAllByUserId(Long userId);
}
