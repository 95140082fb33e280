/*
 * Lists the two gender values that KycService matches submitted text against.
 */
package com.zenteto.Zenteto_Api.common.kyc.entities;

public enum Gender {

    MALE, FEMALE

}
