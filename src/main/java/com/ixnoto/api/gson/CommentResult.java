/*
 * Gson fills this from one comment object, nesting replies as further objects of this same shape.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one comment with its author and its replies; parent_id is null for a top-level
 * comment.
 */
public class CommentResult {
    @SerializedName("id")
    public int id;
    @SerializedName("to_whom_user_id")
    public int to_whom_user_id;
    @SerializedName("parent_id")
    public Integer parent_id;
    @SerializedName("body")
    public String body;
    @SerializedName("voted")
    public boolean voted;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("user")
    public UserVeryShortResult user;
    @SerializedName("replies")
    public ArrayList<CommentResult> replies;
}
