package app.comment.ui

/**
 * The branch of the comment list's page callback (CommentListCallback) for each StateResult state,
 * indexed by the state's ordinal (state - 1): 1 for a first page (state 1), 2 for a next page
 * (state 6), 3 for a failure (state 5), 0 for the rest.
 */
object CommentStateCases {
    @JvmField
    val cases = IntArray(6).apply {
        this[0] = 1
        this[5] = 2
        this[4] = 3
    }
}
