/*
 * Carries one user's KYC submission: identity fields as raw strings, with dates still unparsed,
 * plus three uploaded images. KycService reads these through Lombok-generated getters to build the
 * stored record.
 */
package com.zenteto.Zenteto_Api.common.kyc.pojo;

import lombok.Data;
import org.springframework.web.multipart.MultipartFile;

@Data
public class KYCRegisterRequest {

    private Long userSId;

    private String name;

    private String gender;

    private String DOB;

    private String country;

    private String documentType;

    private String documentId;

    private String issueDate;

    private String expiryDate;

    private MultipartFile frontIdFile;

    private MultipartFile backIdFile;

    private MultipartFile selfieFile;

}
