/*
 * Accepts a number only with 17 digits plus a digit or X, a known province code, a real birth date
 * from 1800-01-01 up to now, and a matching check character.
 */
package com.eltenex.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit PRC ID card number: province, birth date and the GB 11643 check digit.
 */
public class IdcardValidator {

    /**
     * The weighted sum of the first 17 digits mod 11 indexes CHECK_CODES; a sum of 11 gives index
     * 0, so the last character must be 1.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!IdcardInfoExtractor.PROVINCES.containsKey(idcard.substring(0, 2))) {
            return false;
        }
        String birth = idcard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient, so a date such as 19990230 fails instead of rolling over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(birth);
            if (birthday.after(new Date()) || birth.compareTo("18000101") < 0) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
    }
}
