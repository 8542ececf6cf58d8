/*
 * A checked exception pairing an answer's nonzero code with its message; RequestHelper turns it
 * into a RequestError.
 */
package com.vivo.unionsdk.net;

/**
 * A server answer that carries an error code instead of data.
 */
public class DataParseException extends Exception {
    private final int code;

    public DataParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
