// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.setup;

import com.mitenia.aylasdk.AylaDevice;

/**
 * A device to register: its DSN, how it is registered and, for a device set up by the phone, the
 * setup token the phone gave its module.
 */
public class AylaRegistrationCandidate {
    private String dsn;
    private AylaDevice.RegistrationType registrationType;
    private String setupToken;

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public AylaDevice.RegistrationType getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(AylaDevice.RegistrationType registrationType) {
        this.registrationType = registrationType;
    }

    public String getSetupToken() {
        return setupToken;
    }

    public void setSetupToken(String setupToken) {
        this.setupToken = setupToken;
    }
}
