/*
 * Unchecked exception holding just a message passed to RuntimeException.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class CustomAuthorizationException extends RuntimeException{

    public CustomAuthorizationException(String message) {
        super(message);
    }
}
