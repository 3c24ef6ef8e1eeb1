/*
 * Holds a single Comment in a public field, returned by getComment.
 */
package com.ixnoto.models;

public class CommentResult {

    public Comment comment;

    public Comment getComment() {
        return comment;
    }
}
