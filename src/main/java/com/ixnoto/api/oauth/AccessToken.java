/*
 * Holds an access token, its refresh token and an optional expiration instant, and judges whether
 * the pair is still usable.
 */
package com.ixnoto.api.oauth;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class AccessToken implements Serializable {
    private Date expirationTime;
    public String accessToken;
    public String refreshToken;

    public AccessToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public static boolean isEmpty(AccessToken token) {
        return token == null || token.accessToken == null || token.accessToken.length() == 0;
    }

    @Override
    public String toString() {
        return "AccessToken:" + accessToken + ", RefreshToken: " + refreshToken + ", ExpirationTime: " + expirationTime;
    }

    /**
     * Counts from now in milliseconds. For example, 3,600,000 sets expiration one hour ahead, and
     * 0 makes the token expire at once.
     */
    public void setExpiresIn(long expiresInMillis) {
        if (expiresInMillis < 0) {
            throw new IllegalArgumentException("Access token expires in cannot be < 0");
        }
        Calendar timeout = Calendar.getInstance();
        timeout.setTimeInMillis(System.currentTimeMillis() + expiresInMillis);
        expirationTime = timeout.getTime();
    }

    public void setExpirationTime(Date expirationTime) {
        // Only future instants are accepted; a past date is rejected rather than stored.
        if (expirationTime.before(new Date())) {
            throw new IllegalArgumentException("Access token expiration date cannot be older than the current date");
        }
        this.expirationTime = expirationTime;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    /**
     * A token with no expiration set is never reported as expired.
     */
    public boolean isExpired() {
        return expirationTime != null && expirationTime.before(new Date());
    }

    /**
     * Both strings must be non-empty, so a token that was reloaded with empty refresh text fails
     * even though it has no expiration.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken) && !isExpired();
    }
}
