/*
 * Login body: email, password and a captcha answer.
 */
package com.zenteto.Zenteto_Api.authentication.pojo;

import lombok.Data;

@Data
public class AuthenticationRequest {
    private String email;
    private String password;
    private String captchaResponse;
}
