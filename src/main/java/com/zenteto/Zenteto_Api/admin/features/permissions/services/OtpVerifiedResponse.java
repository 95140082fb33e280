/*
 * Response with a single flag telling whether an OTP check passed; AuthenticationService.verifyOtp
 * fills it.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.services;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OtpVerifiedResponse {
    private boolean verified;
}
