/*
 * Restores saved Ayla credentials for re-login. getCachedProvider reads a JSON credential string
 * from the app's default shared preferences, parses it with the SDK's Gson and wraps the result in
 * a provider that the registration helpers pass to sign-in or authenticate. It returns null when
 * nothing usable is stored, so every caller checks for null first.
 */
package com.torsavio.ayla.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.auth.CachedAuthProvider;
import com.mitenia.aylasdk.util.AylaTypeAdapterFactory;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AylaCachedAuthProvider extends CachedAuthProvider {

    final Gson _gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapterFactory(new AylaTypeAdapterFactory())
            .create();

    public AylaCachedAuthProvider(AylaAuthorization cachedCredentials) {
        super(cachedCredentials);
    }

    public static AylaCachedAuthProvider getCachedProvider(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String credJSON = preferences.getString("com.mitenia.aylasdk.credential", null);
        AylaCachedAuthProvider authProvider = null;
        // A missing preference and a null parse result both leave authProvider null, which callers
        // read as "not logged in".
        if ( credJSON != null ) {
            AylaAuthorization credentials = MiteNia.sharedInstance().getGson().fromJson(credJSON, AylaAuthorization.class);
            if ( credentials != null ) {
                authProvider = new AylaCachedAuthProvider(credentials);
            }
        }
        return authProvider;
    }

    /**
     * Hands back the credentials held by the superclass's _cachedCredentials field.
     */
    public AylaAuthorization getAylaAuthorization() {
        return _cachedCredentials;
    }


}
