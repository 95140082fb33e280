/*
 * Carries a setting's name and value into SettingsService's add and update methods.
 */
package com.zenteto.Zenteto_Api.common.settings.pojo;

import lombok.Data;

@Data
public class SettingsRequest {
    private String settingsName;
    private String settingsValue;
}
