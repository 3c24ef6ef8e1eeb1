package com.ixnoto.models;

import app.diskcache.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A comment is a model that contains all the information needed to represent a comment received from the backend.
 * There are two types of comments: comments and replies. A reply is a comment marked with isReply.
 */
@Parcel
public class Comment implements Identifiable {

    /**
     * Boxed so a missing id stays null; the parcel wrapper writes a -1 marker for null instead of
     * an int.
     */
    Integer id;

    int toWhomUserId;
    String body;
    String createdAt;
    int parentId;
    User user;
    boolean flagged;

    @SerializedName("media")
    Photo photo;

    /**
     * Starts empty, but the full constructor, setReplies and unparcelling can all set it to null,
     * so callers should not assume non-null.
     */
    List<Comment> replies = new ArrayList<>();

    /**
     * If this is true, then the current comment is a reply to another comment
     */
    boolean isReply;

    @SerializedName("voted")
    boolean liked;

    /**
     * Stores the replies list by reference, so later changes to the caller's list show up here.
     */
    public Comment(Integer id, int toWhomUserId, String body, String createdAt, int parentId, User user,
                   boolean flagged, List<Comment> replies, boolean isReply, boolean liked, Photo photo) {
        this.id = id;
        this.toWhomUserId = toWhomUserId;
        this.body = body;
        this.createdAt = createdAt;
        this.parentId = parentId;
        this.user = user;
        this.flagged = flagged;
        this.replies = replies;
        this.isReply = isReply;
        this.liked = liked;
        this.photo = photo;
    }

    public int getToWhomUserId() {
        return toWhomUserId;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getParentId() {
        return parentId;
    }

    public User getUser() {
        return user;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Parceler rebuilds instances through this no-arg constructor and then assigns the fields
     * directly.
     */
    @ParcelConstructor
    public Comment() {
    }

    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public boolean isLiked() {
        return liked;
    }

    public Photo getPhoto() {
        return photo;
    }

    /**
     * Throws NullPointerException when user is null, which a parcel with a -1 user marker
     * produces.
     */
    public int getUserId() {
        return user.getId();
    }

    @Override
    public Integer getId() {
        return id;
    }
}
