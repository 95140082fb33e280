/*
 * Spring Data repository for allowed admin IP address rows, with a derived lookup that finds one
 * row by its exact IP string.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.repositories;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminAllowedIpAddress;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AdminAllowedIpAddressRepository extends JpaRepository<AdminAllowedIpAddress, Long> {
    Optional<AdminAllowedIpAddress> findByIpAddress(String address);
}
