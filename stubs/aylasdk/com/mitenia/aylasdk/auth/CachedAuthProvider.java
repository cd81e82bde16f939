// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.error.AylaError;

/**
 * Signs in again from a stored authorization: the cloud swaps its refresh token for fresh tokens.
 * The authorization is stored as JSON (MiteNia.getGson()) in the default shared preferences under
 * CREDENTIAL_KEY.
 */
public class CachedAuthProvider implements AylaAuthProvider {
    private static final String CREDENTIAL_KEY = "com.mitenia.aylasdk.credential";

    protected AylaAuthorization _cachedCredentials;

    public CachedAuthProvider(AylaAuthorization cachedCredentials) {
        _cachedCredentials = cachedCredentials;
    }

    public static void cacheAuthorization(Context context, AylaAuthorization authorization) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CREDENTIAL_KEY, MiteNia.sharedInstance().getGson().toJson(authorization))
                .apply();
    }

    public static void clearCachedAuthorization(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(CREDENTIAL_KEY).apply();
    }

    @Override
    public void authenticate(final AuthProviderListener listener, String sessionName) {
        final String refreshToken = _cachedCredentials == null ? null : _cachedCredentials.getRefreshToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AylaAuthorization authorization;
                try {
                    authorization = StandInCloud.get().authorizeWithRefreshToken(refreshToken);
                } catch (AylaError error) {
                    listener.didFailAuthentication(error);
                    return;
                }
                listener.didAuthenticate(authorization, true);
            }
        });
    }
}
