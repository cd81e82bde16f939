// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.auth.AylaAuthProvider;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

/**
 * A signed-in session. Every request acts on the account that the session's access token belongs
 * to, and fails once the session has ended.
 */
public class AylaSessionManager {
    final String sessionName;
    final AylaAuthorization authorization;
    private final AylaAuthProvider authProvider;
    private AylaDeviceManager deviceManager;
    volatile boolean closed;

    AylaSessionManager(String sessionName, AylaAuthorization authorization, AylaAuthProvider authProvider) {
        this.sessionName = sessionName;
        this.authorization = authorization;
        this.authProvider = authProvider;
    }

    public synchronized AylaDeviceManager getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = new AylaDeviceManager(this);
        }
        return deviceManager;
    }

    /**
     * Throws IllegalStateException once the session has ended.
     */
    public AylaAuthProvider getAuthProvider() {
        if (closed) {
            throw new IllegalStateException("The session " + sessionName + " has ended");
        }
        return authProvider;
    }

    synchronized AylaDeviceManager deviceManagerIfMade() {
        return deviceManager;
    }

    public void fetchUserProfile(Response.Listener<AylaUser> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaUser>() {
            @Override
            public AylaUser run() throws AylaError {
                return StandInCloud.get().userProfile(AylaSessionManager.this);
            }
        }, listener, errorListener);
    }

    public void fetchContacts(Response.Listener<AylaContact[]> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaContact[]>() {
            @Override
            public AylaContact[] run() throws AylaError {
                return StandInCloud.get().contacts(AylaSessionManager.this);
            }
        }, listener, errorListener);
    }

    public void updateContact(final AylaContact contact, Response.Listener<AylaContact> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaContact>() {
            @Override
            public AylaContact run() throws AylaError {
                return StandInCloud.get().updateContact(AylaSessionManager.this, contact);
            }
        }, listener, errorListener);
    }

    public void updatePassword(final String currentPassword, final String newPassword,
                               Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                StandInCloud.get().updatePassword(AylaSessionManager.this, currentPassword, newPassword);
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }

    public void updateUserEmailAddress(final String email,
                                       Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                StandInCloud.get().updateEmail(AylaSessionManager.this, email);
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }

    public void fetchAylaDatum(final String key, Response.Listener<AylaDatum> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaDatum>() {
            @Override
            public AylaDatum run() throws AylaError {
                return StandInCloud.get().fetchDatum(AylaSessionManager.this, key);
            }
        }, listener, errorListener);
    }

    public void createDatum(final String key, final String value, Response.Listener<AylaDatum> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaDatum>() {
            @Override
            public AylaDatum run() throws AylaError {
                return StandInCloud.get().createDatum(AylaSessionManager.this, key, value);
            }
        }, listener, errorListener);
    }

    public void updateDatum(final String key, final String value, Response.Listener<AylaDatum> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaDatum>() {
            @Override
            public AylaDatum run() throws AylaError {
                return StandInCloud.get().updateDatum(AylaSessionManager.this, key, value);
            }
        }, listener, errorListener);
    }

    /**
     * Ends the session: its tokens stop working and MiteNia no longer answers it by name.
     */
    public void shutDown(Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                StandInCloud.get().endSession(AylaSessionManager.this);
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }
}
