/*
 * Outgoing view of a KYC record with dates and status as strings; the three image fields carry
 * file contents as bytes, which Jackson sends as Base64 text.
 */
package com.zenteto.Zenteto_Api.common.kyc.pojo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class KYCResponse {
    private Long id;
    private Long userId;
    private String name;
    private String gender;
    private String DOB;
    private String country;
    private String documentType;
    private String documentId;
    private String issueDate;
    private String expiryDate;
    private byte[] frontIdPath;
    private byte[] backIdPath;
    private byte[] selfiePath;
    private String kycStatus;
}
