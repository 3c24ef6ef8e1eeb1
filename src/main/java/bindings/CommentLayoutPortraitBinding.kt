/*
 * Groups the portrait comment screen's root and toolbar with its kind. The root property simply
 * reads back commentListRoot.
 */
package bindings

import android.view.View

/**
 * The views of the comment list screen in portrait (layout comment_layout_portrait): the root and
 * its toolbar. [kind] 12 is this layout.
 */
class CommentLayoutPortraitBinding(
    @JvmField val kind: Int,
    @JvmField val commentListRoot: View,
    @JvmField val commentListToolbar: View,
) {
    val root: View get() = commentListRoot
}
