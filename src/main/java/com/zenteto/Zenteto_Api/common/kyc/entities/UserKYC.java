/*
 * JPA entity for one identity check submission: the user's id, personal and document details with
 * java.util.Date fields, file paths to the document's front and back and a selfie, and a status.
 */
package com.zenteto.Zenteto_Api.common.kyc.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class UserKYC {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long userId;
    private String name;
    private String gender;
    private Date DOB;
    private String country;
    private String documentType;
    private String documentId;
    private Date issueDate;
    private Date expiryDate;
    private String frontIdPath;
    private String backIdPath;
    private String selfiePath;
    /**
     * A new submission waits for an admin's decision.
     */
    @Builder.Default
    private KYCStatus kycStatus = KYCStatus.PENDING_APPROVAL;
}
