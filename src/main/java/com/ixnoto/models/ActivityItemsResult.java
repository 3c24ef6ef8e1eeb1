/*
 * Holds one page of activity items as parsed by Gson: the JSON "groups" array fills the item list
 * and "from" fills the value getNext returns. The count fields map by their field names, and
 * getItems exposes the list for PagedResult.
 */
package com.ixnoto.models;

import com.ixnoto.core.models.PagedResult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemsResult extends PagedResult {

    @SerializedName("groups")
    private List<ActivityItem> activityItems = new ArrayList<>();

    @SerializedName("from")
    private String next;

    private int count;

    private int unreadCount;

    private String unreadSince;

    public String getNext() {
        return next;
    }

    public int getCount() {
        return count;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUnreadSince() {
        return unreadSince;
    }

    /**
     * Replaces the list by reference; passing null makes getItems return null.
     */
    public void setActivityItems(List<ActivityItem> activityItems) {
        this.activityItems = activityItems;
    }

    @Override
    public List<ActivityItem> getItems() {
        return activityItems;
    }

}
