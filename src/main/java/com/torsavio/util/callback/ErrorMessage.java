package com.torsavio.util.callback;

/**
 * The error handed to ApiResult.onError and KtResult.onError. The message may be null.
 */
public class ErrorMessage {

    private final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
