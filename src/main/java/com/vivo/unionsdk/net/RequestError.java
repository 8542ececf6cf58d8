/*
 * An immutable code and message; the three code getters all return the same field, and so do the
 * two message getters.
 */
package com.vivo.unionsdk.net;

/**
 * A failed request: the server's error code and message, or a negative code when no answer
 * could be read.
 */
public class RequestError {
    /**
     * Negative codes are set locally: -1 when the exchange failed and -2 when the answer was not
     * valid JSON.
     */
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    private final int code;
    private final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }
}
