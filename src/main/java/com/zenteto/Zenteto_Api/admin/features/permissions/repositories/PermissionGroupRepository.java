/*
 * Spring Data repository for permission groups; the services use the derived name lookup to treat
 * the group name as the key for duplicate checks and updates.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.repositories;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.PermissionGroup;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PermissionGroupRepository extends JpaRepository<PermissionGroup, Long> {
    Optional<PermissionGroup> findByPermissionGroupName(String permissionGroupName);
}
