package com.zenteto.Zenteto_Api.admin.features.pojos;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AdminKYCApproval {
    private Long userId;
    private String kycStatus;
}
