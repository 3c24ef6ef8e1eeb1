/*
 * Stand-in for Google Cloud Messaging's client (com.google.android.gms:play-services-gcm, not served;
 * its successor, Firebase messaging, has no message-type call). The GCM service is not rebuilt: this
 * only reads the type of a push intent as the library does, from its "message_type" extra, where a
 * plain message carries none. Only the members that the app calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The intent's message type, MESSAGE_TYPE_MESSAGE for a plain message; null for no push intent. */
    public String getMessageType(Intent intent) {
        if (intent == null || !"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    /**
     * Registers the app with GCM for the senders. GCM's service can't be reached here (no Play
     * services), so it fails as the library does then: an IOException "SERVICE_NOT_AVAILABLE".
     */
    public String register(String... senderIds) throws java.io.IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        throw new java.io.IOException("SERVICE_NOT_AVAILABLE");
    }
}
