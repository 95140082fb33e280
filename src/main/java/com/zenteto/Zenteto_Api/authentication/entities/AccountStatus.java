/*
 * Lists the two states a user account can have: active or blocked.
 */
package com.zenteto.Zenteto_Api.authentication.entities;

public enum AccountStatus {
    ACTIVE,
    BLOCKED;
}
