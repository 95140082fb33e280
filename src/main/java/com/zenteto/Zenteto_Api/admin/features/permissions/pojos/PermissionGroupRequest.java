package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PermissionGroupRequest {
    private String groupName;
    private List<String> permissions;
}
