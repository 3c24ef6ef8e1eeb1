/*
 * Holds a push message's fields as bound by Gson, with description read from the "alert" key.
 * Callers screen a possibly null instance with the static isValid. They can then route it with
 * getCategory, which never returns null, and with isMessengerNotification.
 */
package com.ixnoto.network.models;

import com.google.gson.annotations.SerializedName;

public class PushNotification {

    public static final String CATEGORY_BRAZE = "braze";
    public static final String CATEGORY_PRIORITY = "priority";
    public static final String CATEGORY_QUEST = "quest";
    public static final String CATEGORY_UNKNOWN = "unknown";
    public static final String CHANNEL_MESSENGER = "chatMessageChannel";

    public String channel;
    public String uri;
    public String category;
    public String title;

    @SerializedName("alert")
    public String description;
    public String body;

    public int payloadCreationTimestamp;

    public static boolean isValid(PushNotification pushNotification) {
        return pushNotification != null && pushNotification.isValid();
    }

    public String getBody() {
        return body;
    }

    /**
     * A missing category reads as "unknown", so callers can compare the result without a null
     * check.
     */
    public String getCategory() {
        return category != null ? category : CATEGORY_UNKNOWN;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public int getPayloadCreationTimestamp() {
        return payloadCreationTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Requires an exact, case-sensitive match with "chatMessageChannel"; a null channel gives
     * false.
     */
    public boolean isMessengerNotification() {
        if (channel == null) {
            return false;
        }

        return channel.equals(CHANNEL_MESSENGER);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only body counts: a notification with a non-null body is valid even when that body is empty
     * or the title is null.
     */
    private boolean isValid() {
        return body != null;
    }
}
