package com.eltenex.app.common.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for a plain decimal such as "200", "1.5" or ".5", or the "1.0E7" form a double prints.
     */
    public static boolean isNumber(String s) {
        return s.matches("\\d+\\.?\\d*(E-?\\d+)?|\\.\\d+");
    }
}
