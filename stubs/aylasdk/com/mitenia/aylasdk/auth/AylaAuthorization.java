// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk.auth;

import com.google.gson.annotations.Expose;

/**
 * The tokens and role the cloud gives at sign-in. Serialised with MiteNia.getGson() for the cached
 * sign-in.
 */
public class AylaAuthorization {

    /**
     * A tag on the account's role; for a dealer its value names the dealer.
     */
    public static class RoleTag {
        @Expose
        public String value;

        public RoleTag(String value) {
            this.value = value;
        }
    }

    @Expose
    private String accessToken;
    @Expose
    private String refreshToken;
    /**
     * Seconds the access token lives.
     */
    @Expose
    private int expiresIn;
    @Expose
    private String role;
    @Expose
    private RoleTag[] roleTags;

    public AylaAuthorization(String accessToken, String refreshToken, int expiresIn, String role, RoleTag[] roleTags) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.role = role;
        this.roleTags = roleTags;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRole() {
        return role;
    }

    public RoleTag[] getRoleTags() {
        return roleTags;
    }
}
