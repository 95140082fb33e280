/*
 * Unchecked exception holding just a message passed to RuntimeException.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class UserDoesNotExistException extends RuntimeException{

    public UserDoesNotExistException(String message) {
        super(message);
    }
}
