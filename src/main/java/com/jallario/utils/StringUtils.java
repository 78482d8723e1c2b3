/*
 * Formats an integer left-padded with zeros to a fixed width.
 */
package com.jallario.utils;

public class StringUtils {
    public static String padWithZeros(int number, int totalDigits) {
        return String.format("%0" + totalDigits + "d", number);
    }
}
