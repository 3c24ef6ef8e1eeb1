package app.graphql.operations

/**
 * The string calls itself OnCommentPayLoad, with a capital L, which differs from the class name.
 */
data class OnCommentPayload2(
    val comment: Comment3,
) {
    override fun toString(): String = "OnCommentPayLoad(comment=$comment)"
}
