/*
 * Checked exception a builder throws when text cannot become its type.
 */
package com.daltevex.data.typemap;

public class InvalidValueException extends Exception {
    public InvalidValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
