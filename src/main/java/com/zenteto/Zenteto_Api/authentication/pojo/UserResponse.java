/*
 * Outgoing view of a user, with role, status, country and gender flattened to text and the profile
 * image as raw bytes, which Jackson writes as a Base64 string.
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
public class UserResponse {
    private Long userId;
    private String firstname;
    private String lastname;
    private String email;
    private String phoneNumber;
    private String role;
    private String accountStatus;
    private byte[] userProfileImage;
    private String country;
    private String gender;
}
