package app.comment.ui

/** The changes of a photo's comment list (CommentListCallback reads them by ordinal). */
enum class ConsumerAdapter {
    NEW_PARENT_COMMENT,
    NEW_REPLY_COMMENT,
    DELETE_COMMENT,
    REPORT_COMMENT,
}
