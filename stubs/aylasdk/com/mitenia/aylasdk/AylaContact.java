// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

/**
 * A contact of an account; the cloud makes one for the account's owner when the account is made.
 */
public class AylaContact {
    final int id;
    String email;
    boolean wantsEmailNotification;

    AylaContact(int id, String email, boolean wantsEmailNotification) {
        this.id = id;
        this.email = email;
        this.wantsEmailNotification = wantsEmailNotification;
    }

    public void setWantsEmailNotification(boolean wantsEmailNotification) {
        this.wantsEmailNotification = wantsEmailNotification;
    }
}
