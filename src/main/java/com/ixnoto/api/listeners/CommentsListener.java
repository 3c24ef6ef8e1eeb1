/*
 * Callback for screens that show comments: it receives a page of comments, the total page count,
 * or a full replacement list.
 */
package com.ixnoto.api.listeners;

import com.ixnoto.model.Comment;
import com.ixnoto.model.CommentsPage;

import java.util.List;

public interface CommentsListener {
    void update(CommentsPage commentsPage);

    void setTotalCommentPages(int totalPages);

    void setComments(List<Comment> comments);
}
