/*
 * Sign-up body; AuthenticationService copies its fields into a new User, hashing the password
 * first.
 */
package com.zenteto.Zenteto_Api.authentication.pojo;

import lombok.Data;

@Data
public class RegisterRequest {
    private String firstname;
    private String lastname;
    private String email;
    private String password;
    private String phoneNumber;
    private String captchaResponse;
}
