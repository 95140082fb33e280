/*
 * Spring Data repository for individual permissions, with a name lookup that the services use both
 * to block duplicates and to turn names into entities.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.repositories;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.Permissions;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PermissionsRepository extends JpaRepository<Permissions, Long> {
    Optional<Permissions> findByPermissionName(String permissionName);
}
