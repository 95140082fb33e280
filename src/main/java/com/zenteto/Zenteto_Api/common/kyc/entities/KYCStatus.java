/*
 * Lists the states a KYC record can hold, chosen by case-insensitive name.
 */
package com.zenteto.Zenteto_Api.common.kyc.entities;

public enum KYCStatus {

    PENDING_APPROVAL,

    APPROVED,

    IN_REVIEW,

    REJECTED;

}
