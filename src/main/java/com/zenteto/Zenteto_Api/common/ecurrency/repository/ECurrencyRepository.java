/*
 * Spring Data repository for ECurrency rows with Long ids; the rate service resolves a request's
 * currency name through it.
 */
package com.zenteto.Zenteto_Api.common.ecurrency.repository;

import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ECurrencyRepository extends JpaRepository<ECurrency, Long> {
    Optional<ECurrency> findByCurrencyName(String currencyName);
}
