/*
 * Encrypts text with AES under a fixed key held in the class and returns the result in Base64.
 */
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent: AES with the key the account server shares, in
 * Base64.
 */
public final class EncryptUtils {
    /**
     * SecretKeySpec uses these bytes as they are, so their count fixes the AES key size.
     */
    private static final byte[] KEY = "plugin-pwd-key16".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        // null in gives null out.
        if (text == null) {
            return null;
        }
        try {
            // A new Cipher on each call, so concurrent calls share no cipher state.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures surface as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
