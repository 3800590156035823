package com.android.library.third.saripaar.exception;

/**
 * Handles the exceptions raised during any of (String) rule validation use cases.
 *
 */
public class ConversionException extends Exception {
    /**
     * Contruct a {@link ConversionException} with the specifed detail message.
     *
     * @param message the detail message for this exception.
     */
    public ConversionException(String message) {
        super(message);
    }
}
