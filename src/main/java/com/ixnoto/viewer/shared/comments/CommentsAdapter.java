/*
 * Feeds a RecyclerView with a flat list of comment rows built from comments that carry nested
 * replies, each reply placed directly after its parent. bind replaces the whole list, the bindNext
 * overloads append to it, and bindReply inserts or refreshes a single reply. Each change to
 * mCommentItems is followed by the matching notify call, unless bindReply is told not to update
 * the view, so adapter positions stay in step with the list. Every row is a CommentRowView that
 * carries the one listener given to the constructor.
 */
package com.ixnoto.viewer.shared.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixnoto.models.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int INDEX_NOT_FOUND = -1;

    /**
     * A parent's replies sit in the rows directly after it; bindReply relies on this when it
     * computes where a new reply goes.
     */
    private List<Comment> mCommentItems = new ArrayList<>();

    private CommentRowView.CommentRowListener mCommentRowListener;

    public CommentsAdapter(CommentRowView.CommentRowListener commentRowListener) {
        mCommentRowListener = commentRowListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        CommentRowView commentRowView = new CommentRowView(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        commentRowView.setLayoutParams(lp);
        // The listener is attached once per holder rather than on each bind, so a recycled row
        // keeps it.
        return new CommentViewHolder(commentRowView, mCommentRowListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = mCommentItems.get(position);
        // The cast holds because onCreateViewHolder only ever creates CommentRowView items.
        CommentRowView commentRowView = (CommentRowView) holder.itemView;
        commentRowView.bind(comment);
    }

    @Override
    public int getItemCount() {
        return mCommentItems.size();
    }

    /**
     * Only one level is expanded, since replies of a reply are not walked. The reply flag is set
     * on a parent that has replies and on each of its replies except the last. For a parent with 3
     * replies, rows 0, 1 and 2 get the flag, and row 3 keeps whatever value it had.
     */
    private static List<Comment> flattenComments(List<Comment> commentItems) {
        List<Comment> flattenedComments = new ArrayList<>();
        for (Comment comment : commentItems) {
            flattenedComments.add(comment);
            // getReplies() is expected to be non-null for every comment passed in.
            if (comment.getReplies().size() <= 0) {
                continue;
            }
            comment.setReply(true);
            for (int index = 0; index < comment.getReplies().size(); index++) {
                Comment reply = comment.getReplies().get(index);
                if (index != comment.getReplies().size() - 1) {
                    reply.setReply(true);
                }
                flattenedComments.add(reply);
            }
        }
        return flattenedComments;
    }

    public void bind(@NonNull List<Comment> commentItems) {
        mCommentItems = flattenComments(commentItems);
        notifyDataSetChanged();
    }

    /**
     * Appends the new page flattened, so replies inside these comments get rows of their own,
     * each directly after its parent.
     */
    public void bindNext(@NonNull List<Comment> nextCommentItems) {
        int originalSize = mCommentItems.size();
        List<Comment> flattenedNext = flattenComments(nextCommentItems);
        mCommentItems.addAll(flattenedNext);
        // The range starts at the old size, which is the index of the first appended row.
        notifyItemRangeInserted(originalSize, flattenedNext.size());
    }

    public void bindNext(@NonNull Comment commentItem) {
        // A single comment is appended as it is, and its replies are not expanded into rows.
        mCommentItems.add(commentItem);
        notifyItemInserted(mCommentItems.size() - 1);
    }

    private void replaceComment(int location, Comment comment) {
        mCommentItems.set(location, comment);
    }

    private static void markPreviousCommentAsReply(@NonNull List<Comment> comments) {
        // Throws on an empty list; bindReply calls this only when replyCount is above zero.
        comments.get(comments.size() - 1).setReply(true);
    }

    public void bindReply(Comment parent, Comment child, boolean updateView) {
        // The lookup uses Comment.equals, so a reply already in the list is replaced in place
        // rather than inserted again.
        int childIndex = mCommentItems.indexOf(child);
        if (childIndex != INDEX_NOT_FOUND) {
            replaceComment(childIndex, child);
            if (updateView) {
                notifyItemChanged(childIndex);
            }
        } else {
            int parentIndex = mCommentItems.indexOf(parent);
            int replyCount = parent.getReplies().size();
            // For a parent at row 4 with 2 replies, childIndex is 4 + 2 + 1 = 7, the row after its
            // current last reply.
            childIndex = parentIndex + replyCount + 1;
            parent.setReply(true);
            if (replyCount == 0) {
                parent.setReplies(new ArrayList<Comment>());
            } else {
                // The old last reply is no longer last, so it gets the flag, matching what
                // flattenComments produces.
                markPreviousCommentAsReply(parent.getReplies());
            }
            parent.getReplies().add(child);
            mCommentItems.add(childIndex, child);
            if (updateView) {
                notifyItemInserted(childIndex);
                // The row before the new one is either the previous last reply or the parent, and
                // its flag may just have changed.
                notifyItemChanged(childIndex - 1);
            }
        }
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(CommentRowView commentRowView, CommentRowView.CommentRowListener commentRowListener) {
            super(commentRowView);
            commentRowView.setCommentRowListener(commentRowListener);
        }
    }
}
