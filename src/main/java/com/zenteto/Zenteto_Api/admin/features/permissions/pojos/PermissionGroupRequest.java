/*
 * Request body carrying a group name and a list of permissions given as strings.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import java.util.List;

import lombok.Data;

@Data
public class PermissionGroupRequest {
    private String groupName;
    private List<String> permissions;
}
