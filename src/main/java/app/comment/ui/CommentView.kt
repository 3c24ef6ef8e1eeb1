package app.comment.ui

/** A comment row with its replies: what its click listeners and the reply action act on. */
typealias CommentView = CommentItemView2
