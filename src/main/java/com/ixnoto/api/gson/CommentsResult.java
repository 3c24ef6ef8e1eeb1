/*
 * Gson fills one comments page; top_comments is a list kept apart from comments, and totalPages
 * stays 0 when its key is absent.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one page of a photo's comments, with the page count and the top comments.
 */
public class CommentsResult {
    @SerializedName("total_pages")
    public int totalPages;
    @SerializedName("comments")
    public ArrayList<CommentResult> comments;
    @SerializedName("top_comments")
    public ArrayList<CommentResult> top_comments;
}
