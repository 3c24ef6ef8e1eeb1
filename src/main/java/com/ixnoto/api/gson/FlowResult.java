/*
 * Gson fills one activity-flow page; its fields are private and set only by Gson, so callers read
 * the groups and the next-page cursor through the getters.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one page of the activity flow: its groups, newest first, and the cursor ("from")
 * that the next page is asked from.
 */
public class FlowResult {
    @SerializedName("groups")
    private ArrayList<FlowItemResult> groups;
    @SerializedName("from")
    private String from;

    public ArrayList<FlowItemResult> getGroups() {
        return groups;
    }

    public String getFrom() {
        return from;
    }
}
