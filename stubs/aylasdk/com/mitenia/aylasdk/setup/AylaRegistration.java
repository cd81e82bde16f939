// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.setup;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaDeviceManager;
import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

/**
 * Finds devices waiting to be registered and registers them to the device manager's account.
 */
public class AylaRegistration {
    private final AylaDeviceManager deviceManager;

    public AylaRegistration(AylaDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * With a null DSN, finds a device of that type whose registration is open (a button-push
     * module after its button was pushed); with a DSN, that device when it is online and has no
     * owner.
     */
    public void fetchCandidate(final String dsn, final AylaDevice.RegistrationType registrationType,
                               Response.Listener<AylaRegistrationCandidate> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaRegistrationCandidate>() {
            @Override
            public AylaRegistrationCandidate run() throws AylaError {
                return StandInCloud.get().fetchCandidate(dsn, registrationType);
            }
        }, listener, errorListener);
    }

    /**
     * Adds the device to the account; the account's device managers then hear that the list
     * changed.
     */
    public void registerCandidate(final AylaRegistrationCandidate candidate,
                                  Response.Listener<AylaDevice> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaDevice>() {
            @Override
            public AylaDevice run() throws AylaError {
                return StandInCloud.get().registerCandidate(deviceManager, candidate);
            }
        }, listener, errorListener);
    }
}
