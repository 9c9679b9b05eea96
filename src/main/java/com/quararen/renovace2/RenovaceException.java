package com.quararen.renovace2;

/**
 * A failed request: the envelope's code and message, or the HTTP status and reason.
 */
public class RenovaceException extends RuntimeException {
    private final int code;

    public RenovaceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int code() {
        return code;
    }
}
