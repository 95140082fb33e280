/*
 * Unchecked, message-only exception thrown by both admin interceptors to reject requests.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class InterceptorException extends RuntimeException {

    public InterceptorException(String message) {
        super(message);
    }
}
