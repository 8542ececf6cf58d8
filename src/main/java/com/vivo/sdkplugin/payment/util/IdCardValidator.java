/*
 * Validates an ID's form, date of birth and check character using only the string itself and
 * today's date.
 */
package com.vivo.sdkplugin.payment.util;

import java.time.DateTimeException;
import java.time.LocalDate;

/**
 * Checks an 18-character resident ID: 17 digits, of which the 7th to the 14th are a date of
 * birth (yyyyMMdd) that exists and is not in the future, then the ISO 7064 MOD 11-2 check
 * character, a digit or x in either case.
 */
public final class IdCardValidator {
    /**
     * One weight for each of the 17 leading digits; the weighted sum modulo 11 picks the check
     * character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10x98765432";

    public static boolean isValid(String idCard) {
        // The pattern guarantees the first 17 characters are digits, so the parses and the sum
        // below never meet a non-digit.
        if (idCard == null || !idCard.matches("\\d{17}[0-9xX]")) {
            return false;
        }
        try {
            // A month of 13 or a date of 30 February makes LocalDate.of throw, and that counts as
            // an invalid ID.
            LocalDate birth = LocalDate.of(Integer.parseInt(idCard.substring(6, 10)),
                    Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
            // Compared with today in the device's default time zone; a birth date of today passes.
            if (birth.isAfter(LocalDate.now())) {
                return false;
            }
        } catch (DateTimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // E.g. "110105200001010016": the weighted sum is 61, 61 % 11 is 6, and index 6 is '6', so
        // the ID is valid. Lower-casing the last character lets 'X' match 'x'.
        return CHECK_CHARS.charAt(sum % 11) == Character.toLowerCase(idCard.charAt(17));
    }
}
