// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.error;

/**
 * A refused sign-in or session. getMessage() is the readable text; getDetailMessage() is the
 * cloud's JSON answer, {"error":"<text>"}.
 */
public class AuthError extends AylaError {

    private final String detailMessage;

    public AuthError(String message) {
        super(ErrorType.AuthError, message);
        this.detailMessage = "{\"error\":" + org.json.JSONObject.quote(message) + "}";
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
