/*
 * Gson fills one activity-flow group: the acting user, the date string, the action number, the
 * total item count and the photos, read straight into the app's User and Photo models.
 */
package com.ixnoto.api.gson;

import com.ixnoto.model.Photo;
import com.ixnoto.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one group of the activity flow: an actor's action (a FlowAction id) on one or
 * more photos, with the group's date and its total item count.
 */
public class FlowItemResult {
    @SerializedName("actor")
    public User actor;
    @SerializedName("date")
    public String date;
    @SerializedName("total_items")
    public int totalItems;
    @SerializedName("action")
    public int action;
    @SerializedName("photos")
    public ArrayList<Photo> photos;
}
