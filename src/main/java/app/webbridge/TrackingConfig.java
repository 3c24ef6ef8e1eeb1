/*
 * Holds an advertising id, its expiry, locale, region and a flag. The id is returned only while
 * SdkState.enabled is set and ConsentChecker grants consent; otherwise the result is null.
 */
package app.webbridge;

import app.sdk.ConsentChecker;
import app.sdk.SdkState;

public final class TrackingConfig {
    public static TrackingConfig instance;
    public String advertisingId;
    public long expiresAt;
    public String locale;
    public String region;
    public boolean enabled;

    public final String getAdvertisingId() {
        if (SdkState.enabled.get() && ConsentChecker.isGranted()) {
            return this.advertisingId;
        }
        return null;
    }
}
