// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

/**
 * A request that was sent; its answer arrives through the listeners given with it.
 */
public class AylaAPIRequest {

    /**
     * The answer of a request that has no body.
     */
    public static class EmptyResponse {
    }
}
