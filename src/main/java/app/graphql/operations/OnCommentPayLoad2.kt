/*
 * Declares two comment payload wrappers whose names differ only by letter case. One wraps
 * CommentData with hand-written equality; the other is a data class over Comment3 and prints the
 * same text.
 */
package app.graphql.operations

class OnCommentPayLoad2(
    val comment: CommentData,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnCommentPayLoad2) return false
        val otherPayload = other
        if (comment != otherPayload.comment) return false
        return true
    }

    override fun hashCode(): Int = comment.hashCode()

    override fun toString(): String = "OnCommentPayLoad(comment=$comment)"
}

/**
 * The data class derives equals and hashCode from comment; only toString is overridden.
 */
data class OnCommentPayload2(
    val comment: Comment3,
) {
    override fun toString(): String = "OnCommentPayLoad(comment=$comment)"
}
