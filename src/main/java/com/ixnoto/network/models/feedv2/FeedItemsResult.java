/*
 * A paged feed result that passes hasNextPage and endCursor to GraphQLPagedResult, keeps a total
 * count, and exposes its events list through getItems; the constructor never sets next, so it
 * stays null until assigned directly.
 */
package com.ixnoto.network.models.feedv2;

import com.ixnoto.sdk.models.GraphQLPagedResult;

import java.util.List;

public class FeedItemsResult extends GraphQLPagedResult<FeedItem> {

    public FeedItemsResult(int total, List<FeedItem> events, boolean hasNextPage, String endCursor) {
        super(hasNextPage, endCursor);
        this.total = total;
        this.events = events;
    }

    public int total;
    public String next;
    public List<FeedItem> events;

    @Override
    public List<FeedItem> getItems() {
        return events;
    }

    public String getNext() {
        return next;
    }

    public int getTotal() {
        return total;
    }
}
