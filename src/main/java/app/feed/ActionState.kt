/*
 * Gathers the numeric state and message type codes that the feed compares against.
 */
package app.feed

/** The StateResult states that the results of card actions (blocking, deleting) arrive in. */
object ActionState {
    const val SUCCESS = 1
    const val PROGRESS = 4
    const val ERROR = 5
}

/** The SnackbarMessage types of the feed's messages (1, the styled snackbar of a failure). */
object AlertType {
    const val ERROR = 1
}
