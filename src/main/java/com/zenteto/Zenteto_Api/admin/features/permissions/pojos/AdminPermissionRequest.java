/*
 * Request body giving a user id and the permission group to assign.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import lombok.Data;

@Data
public class AdminPermissionRequest {
    private Long userId;
    private Long permissionGroupId;
}
