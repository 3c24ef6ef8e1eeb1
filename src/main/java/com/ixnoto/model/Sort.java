/*
 * Lists the sort options for the API's sort parameter. Each constant holds order text read from a
 * string resource when the enum is first initialized, so Application.getContext() must already
 * return a usable context at that point.
 */
package com.ixnoto.model;

import com.ixnoto.android.Application;
import com.ixnoto.viewer.R;

/**
 * 
 * Sort enum corresponds to the sort parameter of the API.
 */
public enum Sort {
	CREATED_AT(R.string.sort_created_at), 
	RATING(R.string.sort_rating),
	TIMES_VIEWED(R.string.sort_times_viewed),
	FAVORITES_COUNT(R.string.sort_favorites_count),
	COMMENTS_COUNT(R.string.sort_comments_count),
	VOTE_COUNT(R.string.sort_votes_count),
	TAKEN_AT(R.string.sort_taken_at), 
	NONE(R.string.sort_none);

    private Sort(int orderStringId) {
        _order = Application.getContext().getString(orderStringId);
    }

    public final String order() {
        return _order;
    }

    private String _order;
}
