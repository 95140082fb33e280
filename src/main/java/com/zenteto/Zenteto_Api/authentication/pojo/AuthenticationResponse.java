/*
 * The access and refresh token pair returned by sign-up, login and refresh; refresh hands back the
 * caller's own refresh token unchanged.
 */
package com.zenteto.Zenteto_Api.authentication.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuthenticationResponse {
    private String accessToken;
    private String refreshToken;
}
