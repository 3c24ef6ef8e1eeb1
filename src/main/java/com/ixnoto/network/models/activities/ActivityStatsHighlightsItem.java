/*
 * Holds the list of stat highlights shown as one entry, starting as an empty list. getId returns
 * the fixed string "activity_stats", so every instance reports the same id.
 */
package com.ixnoto.network.models.activities;

import j.j.m6.b.e_2;

import java.util.ArrayList;
import java.util.List;

public class ActivityStatsHighlightsItem implements e_2 {

    public List<StatHighlight> highlights = new ArrayList<>();

    public ActivityStatsHighlightsItem() {
    }

    public ActivityStatsHighlightsItem(List<StatHighlight> highlights) {
        this.highlights = highlights;
    }

    @Override
    public Object getId() {
        return "activity_stats";
    }

    public List<StatHighlight> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<StatHighlight> highlights) {
        this.highlights = highlights;
    }
}
