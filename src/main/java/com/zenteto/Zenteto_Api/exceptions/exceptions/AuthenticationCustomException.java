/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class AuthenticationCustomException extends RuntimeException {

    public AuthenticationCustomException(String message) {
        super(message);
    }
}
