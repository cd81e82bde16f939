// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.auth;

import com.mitenia.aylasdk.error.AylaError;

/**
 * Proves who signs in. The login manager asks it, and opens the session when it succeeds.
 */
public interface AylaAuthProvider {

    interface AuthProviderListener {
        void didAuthenticate(AylaAuthorization authorization, boolean isRefresh);

        void didFailAuthentication(AylaError error);
    }

    /**
     * Answers the listener later, on the main looper.
     */
    void authenticate(AuthProviderListener listener, String sessionName);
}
