/*
 * Static checks of passwords and codes, each matching the whole string.
 */
package com.vivo.sdkplugin.account.timer;

/**
 * The password rules: 6 to 16 visible characters without spaces, letters and digits both.
 */
public final class PasswordUtils {
    public static boolean isValidFormat(String password) {
        // The range 0x21 to 0x7e is printable ASCII without the space. "abc 123" fails, and so
        // does any text shorter than 6 or longer than 16 characters.
        return password.matches("[\\x21-\\x7e]{6,16}");
    }

    public static boolean isValidPassword(String password) {
        return isValidFormat(password);
    }

    /** Letters alone or digits alone are too simple. */
    public static boolean isTooSimple(String password) {
        // "123456" and "abcdef" are both too simple, while "abc123" is not.
        return !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*");
    }

    public static boolean isValidVerifyCode(String code) {
        return InputValidator.isVerifyCode(code);
    }
}
