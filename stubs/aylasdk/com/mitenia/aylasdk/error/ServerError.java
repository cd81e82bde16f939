// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.error;

/**
 * An HTTP error answer of the cloud. The message is "Server error <status>: <JSON body>", the form
 * AylaErrorUtil cuts down to the JSON.
 */
public class ServerError extends AylaError {

    public ServerError(int status, String body) {
        super(ErrorType.ServerError, "Server error " + status + ": " + body);
    }
}
