package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AdminPermissionRequest {
    private Long userId;
    private Long permissionGroupId;
}
