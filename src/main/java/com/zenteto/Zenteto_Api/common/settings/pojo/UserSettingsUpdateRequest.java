/*
 * Request body setting one named setting to a text value for the user with this email.
 */
package com.zenteto.Zenteto_Api.common.settings.pojo;

import lombok.Data;

@Data
public class UserSettingsUpdateRequest {
    private String email;
    private String settingName;
    private String settingValue;
}
