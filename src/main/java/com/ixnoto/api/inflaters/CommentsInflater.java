/*
 * Turns parsed comment results into Comment models in one flat list, placing each top-level
 * comment's replies directly after it. Each comment is copied field by field, its date is parsed
 * with DateHelper, and its author is built by UserInflater.
 */
package com.ixnoto.api.inflaters;

import android.util.Log;

import com.ixnoto.api.gson.CommentResult;
import com.ixnoto.model.Comment;
import com.ixnoto.model.User;
import com.ixnoto.viewer.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentsInflater {
    /**
     * Flattens only one level of replies. For A with replies A1 and A2, followed by B, the list is
     * A, A1, A2, B; replies stored inside a reply are never visited.
     */
    public final List<Comment> inflate(ArrayList<CommentResult> comments) {
        List<Comment> flattenComments = new ArrayList<>();
        for (CommentResult comment : comments) {
            flattenComments.add(inflateComment(comment));
            if (comment.replies != null && comment.replies.size() > 0) {
                for (CommentResult reply : comment.replies) {
                    flattenComments.add(inflateComment(reply));
                }
            }
        }
        return flattenComments;
    }

    private Comment inflateComment(CommentResult currentComment) {
        Comment newComment = new Comment();
        newComment.setBody(currentComment.body);
        newComment.setId(currentComment.id);
        newComment.setToWhomUserId(currentComment.to_whom_user_id);
        newComment.setParentId(currentComment.parent_id);
        // A comment counts as nested whenever it carries a parent id, whichever list it came from.
        newComment.setNested(currentComment.parent_id != null);
        newComment.setVoted(currentComment.voted);
        // A date that fails to parse is logged and createdAt is left unset, and the comment is
        // still kept.
        try {
            Date parsedDate = DateHelper.getDate(currentComment.created_at);
            newComment.setCreatedAt(parsedDate);
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error parsing date." + currentComment.created_at, e);
        }
        UserInflater userInflater = new UserInflater();
        User user = userInflater.inflate(currentComment.user);
        newComment.setUser(user);
        return newComment;
    }
}
