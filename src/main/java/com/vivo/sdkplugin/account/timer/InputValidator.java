/*
 * Static checks that each match the whole string against a pattern. A null text throws.
 */
package com.vivo.sdkplugin.account.timer;

/**
 * Checks what the user types before it is sent.
 */
public final class InputValidator {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text.matches("1[0-9]{10}");
    }

    public static boolean isEmail(String text) {
        return text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The codes the servers send are six digits. */
    public static boolean isVerifyCode(String text) {
        return text.matches("[0-9]{6}");
    }
}
