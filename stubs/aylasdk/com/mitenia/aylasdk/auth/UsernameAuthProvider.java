// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.error.AylaError;

/**
 * Signs in with an email and password, checked against the cloud's accounts.
 */
public class UsernameAuthProvider implements AylaAuthProvider {
    private final String email;
    private final String password;

    public UsernameAuthProvider(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void authenticate(final AuthProviderListener listener, String sessionName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AylaAuthorization authorization;
                try {
                    authorization = StandInCloud.get().authorizeWithPassword(email, password);
                } catch (AylaError error) {
                    listener.didFailAuthentication(error);
                    return;
                }
                listener.didAuthenticate(authorization, false);
            }
        });
    }
}
