/*
 * Wraps the SDK session for user-account tasks and keeps the results in static fields: the cached
 * user, dealer info, and a set of notification-method strings. startAylaUserManager starts two
 * separate requests, one that caches the user and one that loads the account-settings datum. That
 * datum is a JSON object whose "device-notifications" array is merged into the set, and when
 * fetching fails it is created from the set. Changes to the set stay local until
 * updateAccountSettings writes the whole set back under the same datum name. Each request with an
 * ApiResult calls onAlways first and then either onResult or onError.
 */
package com.torsavio.ayla.user;

import android.util.Log;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaDatum;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.AylaUser;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.util.LoginTypes;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.DealerInfoModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AylaUserManagerUtil {

    /**
     * The session counts as alive only when it is non-null and getAuthProvider does not throw.
     */
    public static boolean isSessionAlive() {

        AylaSessionManager sessionManager = AylaUtil.getSession();
        if(sessionManager == null)
        {
            return false;
        }
        try
        {
            // will create an exception if its dead
            sessionManager.getAuthProvider();
        }
        catch (Exception e)
        {

            return false;
        }


        return true;
    }

    /**
     * On success the user is cached before any callback runs, so onResult callers can read
     * currentUser. A null apiResult is allowed, and then the call only refreshes the cache. On
     * failure the cached user is left as it was.
     */
    private static void fetchCurrentUser(final ApiResult apiResult)
    {
        AylaUtil.getSession().fetchUserProfile(new Response.Listener<AylaUser>() {
            @Override
            public void onResponse(AylaUser response) {

                setCurrentUser(response);
                if(apiResult != null) {
                    apiResult.onAlways();
                    apiResult.onResult(null);
                }
            }
        }, new ErrorListener(){
            @Override
            public void onErrorResponse(AylaError error) {

                if(apiResult != null) {
                    apiResult.onAlways();
                    apiResult.onError(new ErrorMessage(error.getMessage()));
                }
            }
        });
    }


    /**
     * Both requests go out without waiting on each other, so they can finish in either order. A
     * session must already be present, since getSession is used without a null check.
     */
    public static void startAylaUserManager()
    {
        fetchCurrentUser(null);
        Log.d("TORSAVIO", "start");
        fetchAccountSettings();

    }

    private static AylaUser currentUser;
    private static  void setCurrentUser(AylaUser user) {

        // Replaces the cached user that getCurrentUserEmail and getForceCurrentUserEmail read.
        currentUser = user;
        AylaSessionManager sessionManager = AylaUtil.getSession();
    }

    private static DealerInfoModel dealerInfo;
    /**
     * Needs setDealerInfo to have been given a non-null value first, since dealerInfo is read
     * without a check.
     */
    public static String getDealerId()
    {
        return dealerInfo.getDealerId();
    }

    /**
     * Answers from the cache when a user is present. Otherwise it fetches the user first and reads
     * the email from currentUser inside onResult, which works because fetchCurrentUser sets the
     * cache before calling back. apiResult must be non-null.
     */
    public static void getCurrentUserEmail(final ApiResult<String> apiResult)
    {
        if(currentUser != null)
        {
            apiResult.onAlways();
            apiResult.onResult(currentUser.getEmail());
            return;
        }

        fetchCurrentUser(new ApiResult() {
            @Override
            public void onAlways() {

                apiResult.onAlways();
            }

            @Override
            public void onResult(Object object) {

                apiResult.onResult(currentUser.getEmail());
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

                apiResult.onError(errorMessage);

            }
        });

    }


    /**
     * Both passwords go to the session unchanged. The outcome comes back as onAlways and then
     * onResult(null), or onError carrying the SDK error message.
     */
    public static void updateUserPassword(String password, String verifyPassword, final ApiResult<Void> apiResult)
    {
        AylaUtil.getSession().updatePassword(password, verifyPassword, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse response) {

                Log.d("TORSAVIO", "success");
                apiResult.onAlways();
                apiResult.onResult(null);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(AylaError error) {
                Log.d("TORSAVIO", "error");
                apiResult.onAlways();
                ErrorMessage errorMessage = new ErrorMessage(error.getMessage());
                apiResult.onError(errorMessage);
            }
        });
    }

    /**
     * Follows the same callback pattern as updateUserPassword.
     */
    public static void updateUserEmail(String email, final ApiResult<Void> apiResult)
    {
        AylaUtil.getSession().updateUserEmailAddress(email, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse response) {

                Log.d("TORSAVIO", "success");
                apiResult.onAlways();
                apiResult.onResult(null);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(AylaError error) {
                Log.d("TORSAVIO", "error");
                apiResult.onAlways();
                ErrorMessage errorMessage = new ErrorMessage(error.getMessage());
                apiResult.onError(errorMessage);
            }
        });
    }

    /**
     * Overwrites the stored datum with the set as it is now. If the fetch has not merged the
     * stored values yet, those values are replaced.
     */
    public static void updateAccountSettings(final ApiResult<Void> apiResult)
    {

        AylaSessionManager sessionManager = AylaUtil.getSession();
        Log.d("TORSAVIO", "settings");
        sessionManager.updateDatum(getDatumName(), createAccountSettingsValue().toString(), new Response.Listener<AylaDatum>() {
            @Override
            public void onResponse(AylaDatum response) {

                apiResult.onAlways();
                apiResult.onResult(null);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(AylaError error) {

                apiResult.onAlways();
                ErrorMessage errorMessage = new ErrorMessage(error.getMessage());
                apiResult.onError(errorMessage);
            }
        });
    }



    /**
     * Changes only the in-memory set; the account is not updated until updateAccountSettings is
     * called.
     */
    public static void addNotificationMethod(String notificationMethod) {
        if (!getNotificationTypes().contains(notificationMethod)) {
            getNotificationTypes().add(notificationMethod);
        }
    }

    public static void removeNotificationMethod(String notificationMethod) {
        if (getNotificationTypes().contains(notificationMethod)) {
            getNotificationTypes().remove(notificationMethod);
        }
    }


    public static boolean isNotificationMethodSet(String notificationMethod)
    {

        Log.d("TORSAVIO", notificationMethod);
        return getNotificationTypes().contains(notificationMethod);
    }




    private static Set<String> notificationTypes;

    /**
     * Creates the set on first use, so callers never get null.
     */
    public static Set<String> getNotificationTypes() {
        if (notificationTypes == null) {
            notificationTypes = new HashSet<>();
        }
        return notificationTypes;
    }


    /**
     * Key of the notification array inside the settings JSON.
     */
    private static final String NOTIFICATIONS_KEY = "device-notifications";
    private static final String SETTINGS_KEY_PUSH = "enable-push-notifications";

    /**
     * When the response key matches, its value is parsed and merged into the set, adding to what
     * is there without clearing it. A different key or a request error leads to
     * createAccountSettings with the current set. A JSONException is only logged, and no datum is
     * created in that case.
     */
    private static void fetchAccountSettings()
    {
        Log.d("TORSAVIO", "fetch");
        AylaUtil.getSession().fetchAylaDatum(getDatumName(), new Response.Listener<AylaDatum>() {
            @Override
            public void onResponse(AylaDatum response) {
                try {
                    if(response.getKey().equals(getDatumName()) )
                    {
                        accountSettings = new JSONObject(response.getValue());
                        Log.d("TORSAVIO", "intialize");
                        initializeNotificationsTypes(accountSettings);
                    }
                    else
                    {
                        Log.d("TORSAVIO", "create");
                        createAccountSettings();
                    }

                } catch (JSONException e) {

                    Log.d("TORSAVIO", "catch error");
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError error) {

                createAccountSettings();
                Log.d("TORSAVIO", "fetch error");
                ErrorMessage errorMessage = new ErrorMessage(error.getMessage());
            }
        });
    }


    /**
     * With no session it logs and returns without a request. On success it parses the returned
     * value and merges it into the set, the same way the fetch path does.
     */
    protected static void createAccountSettings() {

        AylaSessionManager sessionManager = AylaUtil.getSession();
        if(sessionManager == null)
        {
            Log.d("TORSAVIO", "error");
            return;
        }
        sessionManager.createDatum(getDatumName(), createAccountSettingsValue().toString(),
                new Response.Listener<AylaDatum>() {
                    @Override
                    public void onResponse(AylaDatum response) {

                        Log.d("TORSAVIO", "created");

                        try {

                            if(getDatumName().equals(response.getKey()) )
                            {
                                accountSettings = new JSONObject(response.getValue());

                                initializeNotificationsTypes(accountSettings);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {

                        Log.d("TORSAVIO", "error");
                        ErrorMessage errorMessage = new ErrorMessage(error.getMessage());
                    }
                });
    }


    protected static JSONObject createAccountSettingsValue() {

        // Reads the static field directly rather than through getNotificationTypes. For a set of
        // {"email","push"} the result is {"device-notifications":["email","push"]}, with the order
        // following the HashSet.
        JSONArray notificationTypes = new JSONArray(AylaUserManagerUtil.notificationTypes);
        JSONObject accountSettingsValue = new JSONObject();
        try {

            accountSettingsValue.put(NOTIFICATIONS_KEY, notificationTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountSettingsValue;
    }


    /**
     * Last settings object parsed from a fetch or create response.
     */
    private static JSONObject accountSettings;

    /**
     * Adds each string of the array to the set through addNotificationMethod, so duplicates are
     * dropped. If a JSONException occurs partway through, the entries already read stay added.
     */
    private static void initializeNotificationsTypes(JSONObject accountSettingsValue) {

        try {
            JSONArray notificationTypes = accountSettingsValue.getJSONArray(NOTIFICATIONS_KEY);
            if (notificationTypes != null) {
                for (int i = 0; i < notificationTypes.length(); i++) {

                    addNotificationMethod(notificationTypes.getString(i));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static DealerInfoModel getDealerInfo() {
        return dealerInfo;
    }

    public static void setDealerInfo(DealerInfoModel dealerInfo) {
        AylaUserManagerUtil.dealerInfo = dealerInfo;
    }

    /**
     * A user counts as a dealer exactly when dealer info has been set to a non-null value.
     */
    public static boolean isDealer()
    {
        return dealerInfo != null;
    }
    /**
     * Returns an empty string when no user is cached and, unlike getCurrentUserEmail, never
     * fetches.
     */
    public static String getForceCurrentUserEmail()
    {
        if(currentUser == null)
            return "";
        return currentUser.getEmail();
    }

    public static LoginTypes getLoginType()
    {
        return isDealer() ? LoginTypes.Dealer : LoginTypes.User;
    }


    /**
     * The same name is used for fetch, create and update, so all three act on one datum.
     */
    protected static String getDatumName() { return "RWM101-d3ff9b61" + "-id-" + "settings";}
}
