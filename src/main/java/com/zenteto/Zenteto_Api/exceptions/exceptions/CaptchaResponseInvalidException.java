/*
 * Unchecked, message-only exception; no cause or extra fields are kept.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class CaptchaResponseInvalidException extends RuntimeException{

    public CaptchaResponseInvalidException(String message) {
        super(message);
    }
}
