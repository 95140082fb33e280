/*
 * Manages the global list of named settings through SettingsRepository, always finding a row by
 * its name rather than its id. Adding rejects a name that is already stored. Updating and deleting
 * first load the row by name and throw ResourceNotFoundException when it is absent.
 * UserSettingsService copies the full list returned here into each new user's settings.
 */
package com.zenteto.Zenteto_Api.common.settings.services;

import com.zenteto.Zenteto_Api.common.settings.entities.Settings;
import com.zenteto.Zenteto_Api.common.settings.pojo.SettingsRequest;
import com.zenteto.Zenteto_Api.common.settings.repositories.SettingsRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SettingsService {

    @Autowired
    private SettingsRepository settingsRepository;

    public void addSettingsItem(SettingsRequest settingsRequest) {
        final Settings newSettings = new Settings();
        // Checking the name first reports a duplicate as ResourceAlreadyExistsException rather
        // than leaving it to the column's unique constraint at save time.
        Optional<Settings> settings = settingsRepository.findBySettingsName(settingsRequest.getSettingsName());
        if (settings.isPresent()) {
            throw new ResourceAlreadyExistsException(String.format("setting with name %s already exists", settingsRequest.getSettingsName()));
        }
        newSettings.setSettingsValue(settingsRequest.getSettingsValue());
        newSettings.setSettingsName(settingsRequest.getSettingsName());

        settingsRepository.save(newSettings);
    }

    public void updateSettingsItem(SettingsRequest settingsRequest) {
        final Settings setting = settingsRepository.findBySettingsName(settingsRequest.getSettingsName())
                .orElseThrow(() -> new ResourceNotFoundException(String.format("setting with name %s does not exist", settingsRequest.getSettingsName())));
        // Only the value changes, because the name is the lookup key and stays as stored.
        setting.setSettingsValue(settingsRequest.getSettingsValue());

        settingsRepository.save(setting);
    }

    public void deleteSettingsItem(String settingName) {
        final Settings setting = settingsRepository.findBySettingsName(settingName)
                .orElseThrow(() -> new ResourceNotFoundException(String.format("setting with name %s does not exist", settingName)));

        settingsRepository.delete(setting);
    }

    /**
     * Returns every stored setting, or an empty list when the table has none.
     */
    public List<Settings> getAllSettings() {
        return settingsRepository.findAll();
    }
}
