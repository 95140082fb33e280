/*
 * Spring Data repository for admin permission assignments, keyed by a Long id, with a lookup of
 * the single assignment held by a user id.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.repositories;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminPermission;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AdminPermissionRepository extends JpaRepository<AdminPermission, Long> {
    Optional<AdminPermission> findByUserId(Long userId);
}
