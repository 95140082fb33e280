/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class ResourceAlreadyExistsException extends RuntimeException{
    public ResourceAlreadyExistsException(String message) {
        super(message);
    }
}
