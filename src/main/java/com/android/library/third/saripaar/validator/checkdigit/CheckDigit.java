package com.android.library.third.saripaar.validator.checkdigit;

import org.apache.commons.validator.routines.checkdigit.CheckDigitException;

/**
 * Defines a common interface for check digit/checksum implementations.
 *
 */
public interface CheckDigit {

    /**
     * Validates whether the provided <code>code</code> is valid according
     * to the check digit routine used.
     *
     * @param code the code to validate
     * @return <code>true</code> if valid, otherwise <code>false</code>
     */
    boolean isValid(String code);

    /**
     * Calculates the <b>Check Digit</b> for a code.
     *
     * @param code The code to calculate the Check Digit for
     * @return The calculated Check Digit
     * @throws CheckDigitException if an error occurs calculating the
     *                             check digit for the specified code
     */
    String calculate(String code) throws CheckDigitException;
}
