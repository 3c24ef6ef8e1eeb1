/*
 * Gives typed access to the main toolbar's views. It has no inflate or bind method, so whoever
 * creates it passes each view already found, plus the kind number. getRoot returns the first view
 * passed, which satisfies BoundView.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.viewbinding.BoundView

/**
 * Binding of layout main_toolbar (inflated into the MainToolbar itself): the messenger button and
 * its unread badge, the logo, the progress bar, the search view and the title. [kind] is the
 * binding's number among the merged bindings that share this name.
 */
class MainToolbarBinding(
    private val rootView: View,
    @JvmField val messengerButton: ImageView,
    @JvmField val toolbarLogo: ImageView,
    @JvmField val toolbarProgressBar: ProgressBar,
    @JvmField val toolbarSearchView: SearchView,
    @JvmField val toolbarTitle: TextView,
    @JvmField val unreadBadge: View,
    @JvmField val kind: Int,
) : BoundView {

    override fun getRoot(): View = rootView
}
