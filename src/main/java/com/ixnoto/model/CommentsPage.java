/*
 * Holds one page of comments plus a list of top comments, and reorders each list when it is set so
 * that every reply sits directly under its parent. Equality and hashing use only the page number
 * and the comment count.
 */
package com.ixnoto.model;

import java.util.ArrayList;
import java.util.List;

public class CommentsPage {

    private int _page;
    private List<Comment> _comments;
    private List<Comment> _top_comments;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj.getClass() == getClass()) {
                CommentsPage second = (CommentsPage) obj;
                result = page() == second.page()
                    && second.comments().size() == _comments.size();
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return (Integer.toString(_comments.size()) + "_" + Integer.toString(_page)).hashCode();
    }

    public int page() {
        return _page;
    }

    public void setPage(int page) {
        _page = page;
    }

    public List<Comment> comments() {
        return _comments;
    }

    public void setComments(List<Comment> comments) {
        _comments = sortComments(comments);
    }

    public List<Comment> topComments() {
        return _top_comments;
    }

    public void setTopComments(List<Comment> topComments) {
        _top_comments = sortComments(topComments);
    }

    public void addComment(Comment comment) {
        if (comment.isNested()) {
            // setComments must run first, because the cast holds only since sortComments returns
            // an ArrayList. A reply goes right after its parent, or to index 0 when the parent is
            // absent, since findParentIndex then returns -1.
            _comments.add(findParentIndex((ArrayList<Comment>) _comments, comment) + 1, comment);
        } else {
            _comments.add(0, comment);
        }
    }

    /**
     * Group nest comments under their parent comment
     */
    private List<Comment> sortComments(List<Comment> comments) {
        ArrayList<Comment> sortedComments = new ArrayList<Comment>();
        ArrayList<Comment> nestedComments = new ArrayList<Comment>();

        for (Comment comment :
            comments) {
            // Only a null parentId counts as top level, and these comments keep their relative
            // order.
            if (comment.parentId() == null) {
                sortedComments.add(comment);
            } else {
                nestedComments.add(comment);
            }
        }

        // Walking the replies backwards while inserting each one right after its parent keeps
        // their original order: replies A then B under P give P,B and then P,A,B.
        for (int i = nestedComments.size() - 1; i >= 0; --i) {
            Comment nested = nestedComments.get(i);
            nested.setNested(true);
            sortedComments.add(findParentIndex(sortedComments, nested) + 1, nested);
        }

        return sortedComments;
    }

    private int findParentIndex(ArrayList<Comment> list, Comment nestedComment) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).id() == nestedComment.parentId()) {
                return i;
            }
        }
        // With -1 the caller's +1 inserts at the front.
        return -1;
    }
}
