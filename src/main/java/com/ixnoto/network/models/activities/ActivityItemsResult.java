/*
 * Holds one page of activity entries: the "items" array fills activityItems, and nextPage both
 * shows whether another page exists and serves as this page's id.
 */
package com.ixnoto.network.models.activities;

import android.text.TextUtils;

import com.ixnoto.sdk.models.PagedResult;

import app.diskcache.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class ActivityItemsResult extends PagedResult<ActivityItem> implements Identifiable {

    @SerializedName("items")
    @Setter
    public List<ActivityItem> activityItems = new ArrayList<>();

    @Getter
    @Setter
    public String nextPage;
    
    @Setter
    public boolean hasUnreadActivities;

    @Override
    public Object getId() {
        return nextPage;
    }

    @Override
    public List<ActivityItem> getItems() {
        return activityItems;
    }

    @Override
    public boolean hasMoreItems() {
        // TextUtils.isEmpty counts null as empty, so a null or "" nextPage ends paging.
        return !TextUtils.isEmpty(nextPage);
    }

    public boolean hasUnreadActivities() {
        return hasUnreadActivities;
    }
}
