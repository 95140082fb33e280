/*
 * Plain Spring Data CRUD repository for BuySellRate entities with Long ids; the service filters
 * its findAll results in memory.
 */
package com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Repository;

import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Entities.BuySellRate;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BuySellRateRepository extends JpaRepository<BuySellRate, Long> {
}
