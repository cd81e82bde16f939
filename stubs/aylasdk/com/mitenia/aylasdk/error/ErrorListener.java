// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.error;

/**
 * Receives the failure of an SDK request. A single-method interface, so Kotlin callers pass
 * lambdas.
 */
public interface ErrorListener {
    void onErrorResponse(AylaError error);
}
