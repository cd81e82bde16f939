// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

/**
 * An account's profile: what sign-up sends and what fetchUserProfile answers.
 */
public class AylaUser {
    String email;
    String password;
    String firstname;
    String lastname;
    String country;
    String phone;
    String phoneCountryCode;
    String aylaDevKitNum;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setAylaDevKitNum(String aylaDevKitNum) {
        this.aylaDevKitNum = aylaDevKitNum;
    }
}
