/*
 * Spring Data repository for UserSettings records, with a lookup by email that Spring Data derives
 * from the method name and that returns empty when nothing matches.
 */
package com.zenteto.Zenteto_Api.common.settings.repositories;

import com.zenteto.Zenteto_Api.common.settings.entities.UserSettings;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserSettingsRepository extends JpaRepository<UserSettings, Long> {

    Optional<UserSettings> findByEmail(String email);
}
