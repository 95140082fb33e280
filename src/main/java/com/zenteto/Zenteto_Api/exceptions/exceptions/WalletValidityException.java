/*
 * Unchecked, message-only exception; methods throwing it need no throws clause.
 */
package com.zenteto.Zenteto_Api.exceptions.exceptions;

public class WalletValidityException extends RuntimeException{
    public WalletValidityException(String message) {
        super(message);
    }
}
