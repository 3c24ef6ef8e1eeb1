/*
 * Holds one Comment, giving it data-class equality, copy and toString.
 */
package com.ixnoto.core.models

data class CommentResult(
    val comment: Comment
)
