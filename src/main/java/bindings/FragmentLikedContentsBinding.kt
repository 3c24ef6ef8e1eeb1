/*
 * Gives typed access to the liked contents screen. It covers two toolbars, the select and
 * add-to-gallery buttons with their disabled cover views, and the tabs over the pager. inflate
 * creates the layout and looks up all eight views by id. Callers switch toolbars and covers
 * through these fields when multi-select mode changes.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.viewbinding.BoundView
import com.google.android.material.tabs.TabLayout
import com.ixnoto.viewer.R

/**
 * The views of the liked contents screen (layout fragment_liked_contents): the toolbar and the
 * multi-select toolbar, the select and add-to-gallery buttons with their disabled covers, the tabs
 * and the pager.
 */
class FragmentLikedContentsBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val multiSelectToolbar: Toolbar,
    @JvmField val selectButton: View,
    @JvmField val addToGalleryButton: View,
    @JvmField val addToGalleryDisableView: View,
    @JvmField val disableView: View,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLikedContentsBinding {
            // Unlike the other bindings, attachToParent goes straight to the inflater. The
            // attaching is done by LayoutInflater, and its return value becomes root.
            val root = inflater.inflate(R.layout.fragment_liked_contents, parent, attachToParent)
            // Arguments follow the constructor order. Each id must be found under root, or
            // building the binding fails on a null.
            return FragmentLikedContentsBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.multiSelectToolbar),
                root.findViewById(R.id.selectButton),
                root.findViewById(R.id.addToGalleryButton),
                root.findViewById(R.id.addToGalleryDisableView),
                root.findViewById(R.id.disableView),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.viewPager),
            )
        }
    }
}
