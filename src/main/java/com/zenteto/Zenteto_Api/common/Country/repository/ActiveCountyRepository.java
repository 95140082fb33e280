/*
 * Spring Data repository for ActiveCounty rows, with a derived lookup by exact country name that
 * returns an empty Optional when none matches.
 */
package com.zenteto.Zenteto_Api.common.Country.repository;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ActiveCountyRepository extends JpaRepository<ActiveCounty, Long> {
    Optional<ActiveCounty> findByCountryName(String countryName);
}
