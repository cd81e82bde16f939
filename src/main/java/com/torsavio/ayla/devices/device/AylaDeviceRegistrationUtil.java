/*
 * Registers and unregisters devices through the SDK registration object taken from the device
 * manager, reporting through ApiResult. Every shown outcome calls onAlways first and then onResult
 * or onError. Registration either builds a candidate locally from a DSN and setup token, or asks
 * the service for a candidate and then registers it.
 */
package com.torsavio.ayla.devices.device;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.setup.AylaRegistration;
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

public class AylaDeviceRegistrationUtil {

    /**
     * Taken from the device manager on first use and then reused.
     */
    private static AylaRegistration sRegistration;

    /**
     * Needs the device manager started; otherwise the chained call throws NullPointerException.
     */
    public static AylaRegistration getRegistration() {
        if (sRegistration == null)
            sRegistration = AylaDeviceManagerUtil.getDeviceManager().getAylaRegistration();
        return sRegistration;
    }

    /**
     * Only refills missing holders, it does not start a manager. A cached registration is replaced
     * with the current manager's, and an empty cache is left for getRegistration to fill.
     */
    public static void setup() {
        if (AylaDeviceManagerUtil.getDeviceManager() == null)
            AylaDeviceManagerUtil.recreateAylaDeviceManagerUtil();
        if (sRegistration != null)
            sRegistration = AylaDeviceManagerUtil.getDeviceManager().getAylaRegistration();
    }

    /**
     * Skips the candidate fetch and registers a candidate built from the given DSN, type and setup
     * token.
     */
    public static void fetchRegistration(String dsn, String setupToken, AylaDevice.RegistrationType registrationType, final ApiResult<AylaDevice> apiResult) {
        AylaRegistrationCandidate registrationCandidate = new AylaRegistrationCandidate();
        registrationCandidate.setDsn(dsn);
        registrationCandidate.setRegistrationType(registrationType);
        registrationCandidate.setSetupToken(setupToken);
        AylaDeviceRegistrationUtil.registerDevice(registrationCandidate, apiResult);

    }

    public static void fetchRegistration(AylaDevice.RegistrationType registrationType, final ApiResult<AylaDevice> apiResult){
        // Calls the fetch-then-register overload with a null DSN.
        AylaDeviceRegistrationUtil.fetchRegistration(null,registrationType,apiResult);
    }

    public static void fetchRegistration(String dsn, AylaDevice.RegistrationType registrationType, final ApiResult<AylaDevice> apiResult) {
        try {
            // Two async steps, fetch then register. On success the candidate goes to
            // registerDevice, which makes the single onAlways call.
            AylaDeviceRegistrationUtil.getRegistration().fetchCandidate(dsn, registrationType, new Response.Listener<AylaRegistrationCandidate>() {
                @Override
                public void onResponse(AylaRegistrationCandidate candidate) {
                    AylaDeviceRegistrationUtil.registerDevice(candidate, apiResult);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError aylaError) {
                    apiResult.onAlways();
                    apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
                }
            });
        } catch (Exception e) {
            apiResult.onAlways();
            apiResult.onError(new ErrorMessage("Could Not Create Registration Object"));
        }

    }


    /**
     * Has no try/catch, so a failure of getRegistration reaches the caller as an exception.
     */
    public static void registerDevice(AylaRegistrationCandidate candidate, final ApiResult<AylaDevice> apiResult) {
        AylaDeviceRegistrationUtil.getRegistration().registerCandidate(candidate, new Response.Listener<AylaDevice>() {
            @Override
            public void onResponse(AylaDevice newDevice) {
                apiResult.onAlways();
                apiResult.onResult(newDevice);
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                apiResult.onAlways();
                apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
            }
        });
    }

    public static void unregisterDevice(AylaDevice device, final ApiResult<Void> apiResult) {
        device.unregister(new Response.Listener<AylaAPIRequest.EmptyResponse>() {
            @Override
            public void onResponse(AylaAPIRequest.EmptyResponse emptyResponse) {
                apiResult.onAlways();
                // The result type is Void, so success is reported with null.
                apiResult.onResult(null);

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(AylaError aylaError) {
                apiResult.onAlways();
                apiResult.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
            }
        });

    }

}
