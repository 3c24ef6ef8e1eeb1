/*
 * Shared constant keys handed to DataStore.notifyChange, so that senders and subscribers compare
 * the same strings.
 */
package com.ixnoto.sdk.data;

/** The kinds of data that the older screens reload when {@link DataStore} reports them changed. */
public final class DataKeys {

    public static final String PROFILE = "profile";
    public static final String FEED = "feed";
    public static final String MEMBERSHIP = "membership";

    private DataKeys() {
    }
}
