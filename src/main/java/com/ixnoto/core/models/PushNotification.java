/*
 * Carries the fields of one incoming push notification and answers whether it is usable, which
 * category it belongs to, and whether it came on the chat message channel. The uri, description,
 * timestamp, title and body fields are package-private, so code in this package can set them
 * directly, while category and channel have no setters here.
 */
package com.ixnoto.core.models;

import json.JsonField;

public class PushNotification {
    public static final String CATEGORY_PRIORITY = "priority";
    public static final String CATEGORY_BRAZE = "braze";
    public static final String CATEGORY_UNKNOWN = "unknown";
    public static final String CATEGORY_QUEST = "quest";

    private static final String CHANNEL_MESSENGER = "chatMessageChannel";

    String uri;
    @JsonField("alert")
    String description;
    int payloadCreationTimestamp;
    String title;
    String body;
    private String category;
    private String channel;

    /**
     * Null-safe check: a null notification, or one with a null body, is invalid; title and
     * description are not checked.
     */
    public static boolean isValid(PushNotification pushNotification) {
        return pushNotification != null && pushNotification.isValid();
    }

    public String getBody() {
        return body;
    }

    public String getCategory() {
        // A missing category reads as CATEGORY_UNKNOWN, so callers never get null here.
        return category == null ? CATEGORY_UNKNOWN : category;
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

    public boolean isMessengerNotification() {
        if (channel == null) {
            return false;
        }
        // Exact, case-sensitive match against the private messenger channel name; any other
        // channel is not messenger.
        return channel.equals(CHANNEL_MESSENGER);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean isValid() {
        return body != null;
    }
}
