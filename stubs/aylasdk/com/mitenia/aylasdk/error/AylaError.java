// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.error;

/**
 * An error answered by the SDK or its cloud. TorsavioWiFiSetup also hands it on as a plain
 * Exception.
 */
public class AylaError extends Exception {

    public enum ErrorType {
        AylaError,
        AuthError,
        ServerError,
        InvalidArgument,
        Precondition
    }

    private final ErrorType errorType;

    public AylaError(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
