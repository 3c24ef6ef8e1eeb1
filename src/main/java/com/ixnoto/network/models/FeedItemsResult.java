/*
 * A page of feed rows for PagedResult, where items starts as an empty list and Gson fills next
 * from the JSON key next_page.
 */
package com.ixnoto.network.models;

import com.ixnoto.sdk.models.PagedResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
public class FeedItemsResult extends PagedResult<FeedItem> {

    private List<FeedItem> items = new ArrayList<>();

    @Setter
    @Getter
    @SerializedName("next_page")
    private String next;

    @Override
    public List<FeedItem> getItems() {
        return items;
    }

    public void setItems(List<FeedItem> items) {
        this.items = items;
    }
}
