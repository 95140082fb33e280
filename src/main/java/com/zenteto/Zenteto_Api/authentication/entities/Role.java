/*
 * Account roles; JwtService copies the chosen constant's name into each token's role claim.
 */
package com.zenteto.Zenteto_Api.authentication.entities;

public enum Role {
    USER,
    ADMIN
}
