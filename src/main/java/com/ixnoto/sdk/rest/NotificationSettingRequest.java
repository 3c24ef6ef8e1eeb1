/*
 * Immutable holder of one setting name and the on or off value to send for it.
 */
package com.ixnoto.sdk.rest;

/**
 * The body of RestManager.updateNotificationSetting: one notification setting of the user, by name,
 * turned on or off.
 */
public class NotificationSettingRequest {

    private final String name;
    private final boolean value;

    public NotificationSettingRequest(String name, boolean value) {
        this.name = name;
        this.value = value;
    }
}
