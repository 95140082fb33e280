/*
 * Request body naming a user and the KYC status to set, given as text.
 */
package com.zenteto.Zenteto_Api.admin.features.pojos;

import lombok.Data;

@Data
public class AdminKYCApproval {
    private Long userId;
    private String kycStatus;
}
