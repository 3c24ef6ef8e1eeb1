package app.graphql.operations

/**
 * The comment is non-null here, so a payload without a comment cannot be built.
 */
data class OnCommentPayLoad(
    val comment: CommentNode,
)
