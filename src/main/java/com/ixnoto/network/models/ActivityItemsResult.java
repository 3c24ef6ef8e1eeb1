/*
 * Holds one page of activity results, whose entries come from the list field annotated "groups".
 * getItems returns that list itself, not a copy, so changes made by a caller show up here. The
 * list starts empty, so it is null only if setActivityItems is given null.
 */
package com.ixnoto.network.models;

import com.ixnoto.sdk.a.a_2;
import com.ixnoto.sdk.models.PagedResult;
import com.google.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class ActivityItemsResult extends PagedResult<ActivityItem> implements a_2 {

    @Getter
    private Object id;

    @c_2(a = "groups")
    private List<ActivityItem> activityItems = new ArrayList<>();

    @Getter
    @c_2(a = "from")
    private String next;

    @Getter
    private int count;

    @Getter
    @Setter
    private int unreadCount;

    @Getter
    private String unreadSince;

    @Override
    public List<ActivityItem> getItems() {
        return activityItems;
    }

    public void setActivityItems(List<ActivityItem> activityItems) {
        this.activityItems = activityItems;
    }
}
