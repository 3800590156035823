package com.android.library.third.saripaar.validator.checkdigit;

/**
 * Raised when a check digit cannot be calculated for a code.
 */
public class CheckDigitException extends Exception {

    public CheckDigitException(String message) {
        super(message);
    }
}
