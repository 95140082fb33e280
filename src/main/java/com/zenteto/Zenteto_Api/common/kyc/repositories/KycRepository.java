/*
 * Spring Data repository for KYC records; findByUserId returns an Optional, so empty means the
 * user has no record.
 */
package com.zenteto.Zenteto_Api.common.kyc.repositories;

import com.zenteto.Zenteto_Api.common.kyc.entities.UserKYC;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface KycRepository extends JpaRepository<UserKYC, Long> {

    Optional<UserKYC> findByUserId(Long id);

}
