/*
 * Holds one page of feed items. The superclass keeps the paging state, while this class keeps the
 * total and the events list.
 */
package com.ixnoto.core.models.feedv2;

import com.ixnoto.core.models.GraphQLPagedResult;

import java.util.List;

import lombok.Getter;

public class FeedItemsResult extends GraphQLPagedResult<FeedItem> {
    @Getter
    private int total;
    private List<FeedItem> events;

    @Getter
    private String next;

    public FeedItemsResult(int total, List<FeedItem> events, boolean hasNextPage, String endCursor) {
        super(hasNextPage, endCursor);
        this.total = total;
        this.events = events;
    }

    @Override
    public List<FeedItem> getItems() {
        // Returns the stored events list itself, not a copy.
        return events;
    }
}
