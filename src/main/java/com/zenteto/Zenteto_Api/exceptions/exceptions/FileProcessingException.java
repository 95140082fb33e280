/*
 * Unchecked, message-only exception; methods throwing it need no throws clause.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class FileProcessingException extends RuntimeException{

    public FileProcessingException(String message) {
        super(message);
    }
}
