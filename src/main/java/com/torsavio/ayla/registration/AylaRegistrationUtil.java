/*
 * Wraps the SDK login manager and session manager calls for sign-up, password reset, confirmation
 * email, login, cached login and logout, and adapts the SDK listener callbacks onto the app's
 * ApiResult. Each callback shown calls onAlways before onResult or onError. A successful login
 * caches the returned authorization, then starts the device and user managers. A failed login or a
 * logout clears that cache, so a later loginCached or authenticateCached finds no provider. The
 * email operations each build an AylaEmailTemplate from the caller's template id and subject.
 */
package com.torsavio.ayla.registration;

import android.content.Context;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaEmailTemplate;
import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.AylaUser;
import com.mitenia.aylasdk.auth.AylaAuthProvider;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.auth.UsernameAuthProvider;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class AylaRegistrationUtil {

    /**
     * Asks the SDK to send a password-reset email to the address using the given template; on
     * success result receives null, since the response carries no data.
     */
    public static void sendPasswordTemplate(String email,
                                            String emailSubject,
                                            String templateId,
                                            final ApiResult<Void> result) {
        AylaEmailTemplate emailTemplate = new AylaEmailTemplate();
        emailTemplate.setEmailTemplateId(templateId);
        emailTemplate.setEmailSubject(emailSubject);

        MiteNia.sharedInstance().getLoginManager().requestPasswordReset(email, emailTemplate, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse response) {
                result.onAlways();
                result.onResult(null);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {
                result.onAlways();
                // Errors go out as the JSON form of the AylaError. If that conversion throws, the
                // raw error message is sent instead, so the caller still gets an onError.
                try {
                    String errorJson = AylaErrorUtil.aylaErrorToJSON(error);
                    result.onError(new ErrorMessage(errorJson));
                } catch ( Exception _err ) {
                    result.onError(new ErrorMessage(error.getMessage()));
                }

            }
        });
    }

    /**
     * Same flow and error handling as sendPasswordTemplate, but it triggers the SDK's resend of
     * the account confirmation email.
     */
    public static void sendConfirmationEmailTemplate(String email,
                                         String emailSubject,
                                         String templateId,
                                         final ApiResult<Void> result) {
        AylaEmailTemplate emailTemplate = new AylaEmailTemplate();
        emailTemplate.setEmailTemplateId(templateId);
        emailTemplate.setEmailSubject(emailSubject);

        MiteNia.sharedInstance().getLoginManager().resendConfirmationEmail(email, emailTemplate, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse response) {
                result.onAlways();
                result.onResult(null);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {
                result.onAlways();
                try {
                    String errorJson = AylaErrorUtil.aylaErrorToJSON(error);
                    result.onError(new ErrorMessage(errorJson));
                } catch ( Exception _err ) {
                    result.onError(new ErrorMessage(error.getMessage()));
                }

            }
        });
    }

    /**
     * Registers the user with the SDK, which sends the confirmation email from the given template.
     * On success result receives the AylaUser returned by the SDK, not the object passed in.
     */
    public static void signUp(AylaUser user,
                              String emailSubject,
                              String templateId,
                              final ApiResult<AylaUser> result) {
        AylaEmailTemplate emailTemplate = new AylaEmailTemplate();
        emailTemplate.setEmailTemplateId(templateId);
        emailTemplate.setEmailSubject(emailSubject);

        MiteNia.sharedInstance().getLoginManager().signUp(user, emailTemplate, new Response.Listener<AylaUser>() {
            @Override
            public void onResponse(AylaUser response) {
                result.onAlways();
                result.onResult(response);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {
                result.onAlways();
                try {
                    String errorJson = AylaErrorUtil.aylaErrorToJSON(error);
                    result.onError(new ErrorMessage(errorJson));
                } catch ( Exception _err ) {
                    result.onError(new ErrorMessage(error.getMessage()));
                }
            }
        });
    }

    /**
     * Authenticates through the cached provider's own authenticate call rather than the login
     * manager. Nothing is re-cached and no managers are started here. With no stored credentials,
     * the listener gets an AuthError straight away on the calling thread.
     */
    public static void authenticateCached(Context context, AylaAuthProvider.AuthProviderListener listener) {
        AylaCachedAuthProvider cachedProvider = AylaCachedAuthProvider.getCachedProvider(context);

        if ( cachedProvider != null ) {
            cachedProvider.authenticate(listener, AylaUtil.getSessionId());
        }
        else {
            listener.didFailAuthentication(new AylaError(AylaError.ErrorType.AuthError, "You have been logged out."));
        }
    }

    public static void login(final Context context,
                             String email,
                             String password,
                             final ApiResult<Void> result) {
        // A fresh username/password provider is built for every login attempt.
        final UsernameAuthProvider usernameAuthProvider = new UsernameAuthProvider(email, password);

        MiteNia.sharedInstance().getLoginManager().signIn(usernameAuthProvider, AylaUtil.getSessionId(), new Response.Listener<AylaAuthorization>() {
            @Override
            public void onResponse(AylaAuthorization response) {
                // The new authorization is saved before the device and user managers start, so a
                // later loginCached can reuse it.
                AylaCachedAuthProvider.cacheAuthorization(context, response);
                AylaDeviceManagerUtil.startDeviceManager();
                AylaUserManagerUtil.startAylaUserManager();
                result.onAlways();
                result.onResult(null);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {
                // Clearing on failure means a wrong password also wipes any login that was cached
                // earlier.
                AylaCachedAuthProvider.clearCachedAuthorization(context);
                result.onAlways();
                // Login errors carry the localized message, unlike the email helpers, which send
                // the JSON form.
                result.onError(new ErrorMessage(error.getLocalizedMessage()));
            }
        });
    }

    /**
     * Signs in with the stored credentials, with the same success and failure handling as login.
     */
    public static void loginCached(final Context context, final ApiResult<Void> result) {
        final AylaCachedAuthProvider cachedAuthProvider = AylaCachedAuthProvider.getCachedProvider(context);

        if ( cachedAuthProvider != null ) {
            MiteNia.sharedInstance().getLoginManager().signIn(cachedAuthProvider, AylaUtil.getSessionId(), new Response.Listener<AylaAuthorization>() {
                @Override
                public void onResponse(AylaAuthorization response) {
                    AylaCachedAuthProvider.cacheAuthorization(context, response);
                    AylaDeviceManagerUtil.startDeviceManager();
                    AylaUserManagerUtil.startAylaUserManager();
                    result.onAlways();
                    result.onResult(null);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError error) {
                    AylaCachedAuthProvider.clearCachedAuthorization(context);
                    result.onAlways();
                    result.onError(new ErrorMessage(error.getLocalizedMessage()));
                }
            });
        }
        else {
            // The cache is also cleared when no provider can be built, for example when the stored
            // string parsed to null; the caller then gets a fixed error message.
            AylaCachedAuthProvider.clearCachedAuthorization(context);
            result.onAlways();
            result.onError(new ErrorMessage("No Cache Provider Found"));
        }
    }

    /**
     * Shuts down the current session and clears the cached credentials whether shutdown succeeds
     * or fails; result may be null. When there is no session, nothing runs: the cache is not
     * cleared and result gets no callback.
     */
    public static void logout(final Context context, final ApiResult<Void> result) {
        AylaSessionManager sessionManager = AylaUtil.getSession();
        if ( sessionManager != null ) {
            sessionManager.shutDown(new Response.Listener<AylaAPIRequest.EmptyResponse>() {
                @Override
                public void onResponse(AylaAPIRequest.EmptyResponse response) {
                    AylaCachedAuthProvider.clearCachedAuthorization(context);
                    if ( result != null ) {
                        result.onAlways();
                        result.onResult(null);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError error) {
                    AylaCachedAuthProvider.clearCachedAuthorization(context);
                    if ( result != null ) {
                        result.onAlways();
                        result.onError(new ErrorMessage(error.getLocalizedMessage()));
                    }
                }
            });

        }
    }

    /**
     * Reads the stored authorization without signing in.
     */
    public static AylaAuthorization getAylaCachedAuthProvider(Context context) {
        AylaCachedAuthProvider cache = AylaCachedAuthProvider.getCachedProvider(context);

        // No cached credentials stored
        if ( cache == null ) {
            return null;
        }
        return cache.getAylaAuthorization();
    }

}
