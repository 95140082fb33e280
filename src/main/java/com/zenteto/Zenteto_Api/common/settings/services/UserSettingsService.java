/*
 * Keeps a settings record for each user, keyed by email. createUserSettings fills a new record
 * with the global settings that exist at the time of the call. updateUserSettings loads a user's
 * record, changes one named entry in it and saves the record.
 */
package com.zenteto.Zenteto_Api.common.settings.services;

import com.zenteto.Zenteto_Api.common.settings.entities.UserSettings;
import com.zenteto.Zenteto_Api.common.settings.pojo.UserSettingsUpdateRequest;
import com.zenteto.Zenteto_Api.common.settings.repositories.UserSettingsRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserSettingsService {

    @Autowired
    private UserSettingsRepository userSettingsRepository;
    @Autowired
    private SettingsService settingsService;

    public void createUserSettings(String email) {
        UserSettings userSettings = new UserSettings();
        userSettings.setEmail(email);
        // Copies the global settings as they stand at this call.
        userSettings.setUserSetting(settingsService.getAllSettings());
        userSettingsRepository.save(userSettings);
    }

    public void updateUserSettings(UserSettingsUpdateRequest userSettingsRequest) {
        UserSettings settings = userSettingsRepository.findByEmail(userSettingsRequest.getEmail())
                .orElseThrow(() -> new ResourceNotFoundException("User does not have any settings"));

        // Only the first entry whose name matches the request changes. An unknown name leaves the
        // list untouched, but the record is still saved.
        settings.getUserSetting().stream()
                .filter(userSetting -> userSetting.getSettingsName().equals(userSettingsRequest.getSettingName()))
                .findFirst()
                .ifPresent(matchingSetting -> matchingSetting.setSettingsValue(userSettingsRequest.getSettingValue()));

        userSettingsRepository.save(settings);
    }

}
