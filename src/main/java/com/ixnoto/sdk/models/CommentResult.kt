/*
 * Wraps exactly one non-null Comment.
 */
package com.ixnoto.sdk.models

data class CommentResult(
    val comment: Comment
)
