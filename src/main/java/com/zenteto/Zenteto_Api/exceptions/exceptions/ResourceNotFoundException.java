/*
 * Unchecked, message-only exception; no cause or extra fields are kept.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class ResourceNotFoundException extends RuntimeException{
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
