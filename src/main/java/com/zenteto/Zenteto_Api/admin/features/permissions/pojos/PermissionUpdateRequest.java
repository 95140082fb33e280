package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PermissionUpdateRequest {
    private String permissionName;
    private String displayName;
    private String permissionCategory;
    private boolean permissionValue;
}
