/*
 * Gson fills one notification; actors is an array, so it can name more than one user, while read
 * stays false and photo stays null when their keys are absent.
 */
package com.ixnoto.api.gson;

import com.ixnoto.model.Photo;
import com.ixnoto.model.User;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification: who did it, when, whether it was read, its action code (see
 * {@code Notification.Action}) and the photo it is about, if any.
 */
public class NotificationResult {
    @SerializedName("id")
    public int id;
    @SerializedName("actors")
    public User[] actors;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("read")
    public boolean read;
    @SerializedName("action")
    public int action;
    @SerializedName("photo")
    public Photo photo;
}
