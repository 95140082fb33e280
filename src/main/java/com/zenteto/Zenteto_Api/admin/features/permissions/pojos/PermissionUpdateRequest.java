/*
 * Request body for changing a permission; permissionValue is primitive, so a body that omits it
 * binds as false.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import lombok.Data;

@Data
public class PermissionUpdateRequest {
    private String permissionName;
    private String displayName;
    private String permissionCategory;
    private boolean permissionValue;
}
