/*
 * Response carrying a list of UserResponse rows alongside a list of AccountStatus values named
 * filters; Lombok supplies the builder, both constructors and accessors.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.pojos;

import com.zenteto.Zenteto_Api.authentication.entities.AccountStatus;
import com.zenteto.Zenteto_Api.authentication.pojo.UserResponse;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GetUsersResponse {
    private List<AccountStatus> filters;
    private List<UserResponse> users;
}
