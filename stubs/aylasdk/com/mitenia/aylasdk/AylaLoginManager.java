// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import com.android.volley.Response;
import com.mitenia.aylasdk.auth.AylaAuthProvider;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

/**
 * Sign-in, sign-up and the account emails, against the cloud's accounts.
 */
public class AylaLoginManager {

    AylaLoginManager() {
    }

    /**
     * Opens the named session when the provider proves the account, then answers its
     * authorization.
     */
    public void signIn(final AylaAuthProvider authProvider, final String sessionName,
                       final Response.Listener<AylaAuthorization> listener, final ErrorListener errorListener) {
        authProvider.authenticate(new AylaAuthProvider.AuthProviderListener() {
            @Override
            public void didAuthenticate(AylaAuthorization authorization, boolean isRefresh) {
                MiteNia.sharedInstance().openSession(new AylaSessionManager(sessionName, authorization, authProvider));
                listener.onResponse(authorization);
            }

            @Override
            public void didFailAuthentication(AylaError error) {
                errorListener.onErrorResponse(error);
            }
        }, sessionName);
    }

    /**
     * Makes an unconfirmed account from the user's fields, or answers the field errors as
     * {"errors":{field:[message]}}.
     */
    public void signUp(final AylaUser user, final AylaEmailTemplate emailTemplate,
                       Response.Listener<AylaUser> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaUser>() {
            @Override
            public AylaUser run() throws AylaError {
                return StandInCloud.get().signUp(user, emailTemplate);
            }
        }, listener, errorListener);
    }

    public void requestPasswordReset(String email, AylaEmailTemplate emailTemplate,
                                     Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        sendAccountEmail(email, emailTemplate, listener, errorListener);
    }

    public void resendConfirmationEmail(String email, AylaEmailTemplate emailTemplate,
                                        Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        sendAccountEmail(email, emailTemplate, listener, errorListener);
    }

    private static void sendAccountEmail(final String email, final AylaEmailTemplate emailTemplate,
                                         Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                StandInCloud.get().sendAccountEmail(email, emailTemplate);
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }
}
