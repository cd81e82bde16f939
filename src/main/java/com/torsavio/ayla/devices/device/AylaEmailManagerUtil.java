/*
 * Keeps a static cache of the session's contacts and switches their email-notification flag.
 * updateEmailNotifications uses the cache when it holds at least one contact. Otherwise it fetches
 * the contacts first and calls itself again once they are cached.
 */
package com.torsavio.ayla.devices.device;

import android.util.Log;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaContact;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import java.util.Arrays;
import java.util.List;

public class AylaEmailManagerUtil {
    public static final String NOTIFICATION_METHOD_EMAIL = "email";
    private static String TAG = "profileSettings";
    /**
     * Filled only by fetchContacts and null until then.
     */
    private static List<AylaContact>contactsList;
    private static int updatedCount;

    /**
     * Does nothing, and calls back nobody, when there is no session. Unlike most callers in this
     * code, success calls onResult before onAlways.
     */
    public static void fetchContacts(final ApiResult<List<AylaContact>> apiResult){
        AylaSessionManager sessionManager = AylaUtil.getSession();
        if(sessionManager != null){
            sessionManager.fetchContacts(new Response.Listener<AylaContact[]>() {
                @Override
                public void onResponse(AylaContact[] contacts) {
                    Log.d("TORSAVIO", "contacts fetched");
                    contactsList = Arrays.asList(contacts);
                    apiResult.onResult(contactsList);
                    apiResult.onAlways();
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError error) {
                    Log.d("TORSAVIO", "error fetching contacts");
                    apiResult.onAlways();
                    ErrorMessage message = new ErrorMessage(error.getMessage());
                    apiResult.onError(message);
                }
            });
        }
    }

    public static boolean hasContactsList() {
        return contactsList != null && contactsList.size() > 0;
    }

    public static List<AylaContact> getContactsList() {
        return contactsList;
    }

    public static void updateEmailNotifications(final boolean enable, final ApiResult<Void> apiResult) {
        final AylaSessionManager sessionManager = AylaUtil.getSession();
        // An empty cached list counts as absent, so the contacts are fetched again.
        if(hasContactsList()) {
            // One update request is sent per contact, and onAlways fires for each response. Errors
            // also count toward updatedCount, so onResult fires only if the response that brings
            // the count to the list size is a success. With three contacts answering success,
            // error, success, the third gives onResult; if the error came last, only onError fires
            // for it.
            updatedCount = 0;
            for (int i = 0; i < contactsList.size(); i++) {
                final AylaContact contact = contactsList.get(i);
                contact.setWantsEmailNotification(enable);
                sessionManager.updateContact(contact, new Response.Listener<AylaContact>() {
                    @Override
                    public void onResponse(AylaContact response) {
                        Log.d("TORSAVIO", "contact updated");
                        updatedCount++;
                        apiResult.onAlways();
                        if(updatedCount >= contactsList.size()) {
                            apiResult.onResult(null);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {
                        Log.d("TORSAVIO", "contact update error");
                        updatedCount++;
                        ErrorMessage errorMessage = new ErrorMessage(error.getMessage());
                        apiResult.onAlways();
                        apiResult.onError(errorMessage);
                    }
                });
            }
        } else {
            fetchContacts(new ApiResult<List<AylaContact>>() {
                @Override
                public void onResult(List<AylaContact> value) {
                    // With no contacts there is nothing to update, so the call is answered here.
                    if (value.isEmpty()) {
                        apiResult.onAlways();
                        apiResult.onResult(null);
                    } else {
                        updateEmailNotifications(enable, apiResult);
                    }
                }

                // Left empty so the caller's onAlways fires once, from the recursive update or
                // from the error path below.
                @Override
                public void onAlways() {

                }

                @Override
                public void onError(ErrorMessage errorMessage) {
                    apiResult.onAlways();
                    apiResult.onError(errorMessage);
                }
            });
        }
    }
}
