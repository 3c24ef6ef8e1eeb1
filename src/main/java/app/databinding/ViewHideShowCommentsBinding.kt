/*
 * Holds the two views of the hidden-comments row after merging view_hide_show_comments into its
 * parent, which also becomes the binding's root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ixnoto.viewer.R

/**
 * The views of the hidden-spam row of a comment list (layout view_hide_show_comments, merged into
 * app.comment.ui.HideShowCommentView): the count of hidden comments and the show/hide link.
 */
class ViewHideShowCommentsBinding(
    @JvmField val root: ViewGroup,
    @JvmField val spamCountTextView: TextView,
    @JvmField val toggleTextView: TextView,
) {
    /** The show/hide link, under the name that the row's click listener is set on. */
    @JvmField
    val showHideCommentsText: TextView = toggleTextView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewHideShowCommentsBinding {
            // The two-argument inflate attaches the layout to parent because parent is not null,
            // the same as passing true, so the lookups search parent.
            inflater.inflate(R.layout.view_hide_show_comments, parent)
            return ViewHideShowCommentsBinding(
                parent,
                parent.findViewById(R.id.spam_count_text_view),
                parent.findViewById(R.id.toggle_text_view),
            )
        }
    }
}
