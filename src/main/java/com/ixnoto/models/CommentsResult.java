/*
 * One page of comments; getItems exposes the comments list, which starts empty, to PagedResult.
 */
package com.ixnoto.models;

import com.ixnoto.core.models.PagedResult;

import java.util.ArrayList;
import java.util.List;

public class CommentsResult extends PagedResult {

    public List<Comment> comments = new ArrayList<>();

    @Override
    public List<Comment> getItems() {
        return comments;
    }
}
