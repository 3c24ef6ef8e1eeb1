/*
 * Wraps any Identifiable payload with a type tag so mixed activity entries can share one list, and
 * takes its id from that payload.
 */
package com.ixnoto.network.models.activities;

import app.diskcache.Identifiable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@AllArgsConstructor
public class ActivityItem implements Identifiable {

    public static final String ACTIVITY_TYPE = "activity";
    public static final String STATS_HIGHLIGHTS_TYPE = "activity_stats";
    public static final String QUEST_TYPE = "activity_quest";

    @Setter
    public Identifiable data;
    public String type;

    @Override
    public String getId() {
        // No payload gives the empty id; otherwise the payload's id must be a String, or the cast
        // throws.
        if (data == null) {
            return "";
        } else {
            return (String) data.getId();
        }
    }
}
