/*
 * Unchecked exception that only carries a detail message to RuntimeException.
 */
package com.android.library.third.saripaar.exception;

public class SaripaarViolationException extends RuntimeException {

    public SaripaarViolationException(String message) {
        super(message);
    }
}
