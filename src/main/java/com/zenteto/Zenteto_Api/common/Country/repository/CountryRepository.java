/*
 * Spring Data repository for Country rows; findByCountryName is a query derived from its name and
 * yields an empty Optional on no match.
 */
package com.zenteto.Zenteto_Api.common.Country.repository;

import com.zenteto.Zenteto_Api.common.Country.entities.Country;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CountryRepository extends JpaRepository<Country, Long> {
    Optional<Country> findByCountryName(String countryName);
}
