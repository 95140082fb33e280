/*
 * Profile update body; its image is an uploaded file, so it binds from multipart form data beside
 * the text fields and a country id.
 */
package com.zenteto.Zenteto_Api.authentication.pojo;

import org.springframework.web.multipart.MultipartFile;

import lombok.Data;

@Data
public class UserProfileRequest {
    private Long userSId;
    private String firstname;
    private String lastname;
    private String email;
    private String phoneNumber;
    private String gender;
    private MultipartFile image;
    private Long countryId;
}
