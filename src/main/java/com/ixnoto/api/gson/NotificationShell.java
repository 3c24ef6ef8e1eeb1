/*
 * Gson reads the answer's notifications array into NotificationResult objects.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

/** Gson model of a page of the user's notifications ({@code GET /notifications}). */
public class NotificationShell {
    @SerializedName("notifications")
    public NotificationResult[] notifications;
}
