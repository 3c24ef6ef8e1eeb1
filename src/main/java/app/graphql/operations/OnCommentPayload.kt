package app.graphql.operations

/**
 * Wraps a single non-null comment.
 */
class OnCommentPayload(
        val comment: Comment4
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnCommentPayload) return false

        if (comment != other.comment) return false

        return true
    }

    override fun hashCode(): Int {
        return comment.hashCode()
    }

    override fun toString(): String {
        // The name in this string is spelled differently from the class name.
        return "OnCommentPayLoad(comment=$comment)"
    }
}

/**
 * The comment is non-null here, so a payload without a comment cannot be built.
 */
data class OnCommentPayLoad(
    val comment: CommentNode,
)
