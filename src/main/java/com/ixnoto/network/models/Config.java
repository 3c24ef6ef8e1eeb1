/*
 * Plain holder for app configuration decoded by Gson, where each field takes the JSON key of its
 * own name except emailVerificationTimestamp, which reads email_verification_cut_off_timestamp.
 */
package com.ixnoto.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Config {
    public Map<String, String> experiments;
    public String feedVersion;
    public List<String> blacklist;
    public String unsupportedAndroidVersionMessage;

    /**
     * Config has only the implicit no-argument constructor, so Gson keeps this initializer when
     * the key is absent.
     */
    @SerializedName("email_verification_cut_off_timestamp")
    public long emailVerificationTimestamp = 1580428800;

    public int appVersion;
    /**
     * Both banner bounds stay 0 when the JSON leaves them out.
     */
    public int updateBannerMinVersion = 0;
    public int updateBannerMaxVersion = 0;

    public long configReceivedTimestamp;
    public long timestamp;

    public String getFeedVersion() {
        return feedVersion;
    }

    public Map<String, String> getExperiments() {
        return experiments;
    }

    /**
     * Leaves experiments null, so callers of getExperiments must handle null afterwards.
     */
    public void clearExperiments() {
        experiments = null;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }

    public long getEmailVerificationTimestamp() {
        return emailVerificationTimestamp;
    }

    public String getUnsupportedAndroidVersionMessage() {
        return unsupportedAndroidVersionMessage;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getUpdateBannerMinVersion() {
        return updateBannerMinVersion;
    }

    public int getUpdateBannerMaxVersion() {
        return updateBannerMaxVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getConfigReceivedTimestamp() {
        return configReceivedTimestamp;
    }

    /**
     * configReceivedTimestamp has a setter so it can be stamped after decoding, while timestamp
     * has only a getter.
     */
    public void setConfigReceivedTimestamp(long configReceivedTimestamp) {
        this.configReceivedTimestamp = configReceivedTimestamp;
    }
}
