/*
 * One page of feed items, with next read from the JSON key "next_page".
 */
package com.ixnoto.models;

import com.ixnoto.core.models.PagedResult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class FeedItemsResult extends PagedResult {

    private List<FeedItem> items = new ArrayList<>();
    @SerializedName("next_page")
    @Getter
    private String next;

    @Override
    public List<FeedItem> getItems() {
        return items;
    }
}
