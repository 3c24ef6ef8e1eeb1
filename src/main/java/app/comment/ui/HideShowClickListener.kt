package app.comment.ui

/** The tap on the hidden-spam row: [includeAutoHide] shows the auto-hidden comments too. */
fun interface HideShowClickListener {
    fun onHideShowClick(includeAutoHide: Boolean)
}
