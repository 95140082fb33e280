/*
 * Spring Data repository for Settings, with a lookup by name that Spring Data derives from the
 * method name and that returns an empty Optional when no row matches.
 */
package com.zenteto.Zenteto_Api.common.settings.repositories;

import com.zenteto.Zenteto_Api.common.settings.entities.Settings;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SettingsRepository extends JpaRepository<Settings, Long> {
    Optional<Settings> findBySettingsName(String settingsName);
}
