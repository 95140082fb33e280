package com.zenteto.Zenteto_Api.common.settings.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserSettingsUpdateRequest {
    private String email;
    private String settingName;
    private String settingValue;
}
