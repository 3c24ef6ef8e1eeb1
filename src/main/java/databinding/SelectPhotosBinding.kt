/*
 * Binds the device photo picker. inflate passes attachToParent to LayoutInflater and hands the
 * result to bind. bind looks up the toolbar, top card, source tabs and pager, the partial-access
 * container and button, and the quota text view. bind can also wrap a view inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.viewbinding.BoundView
import com.google.android.material.tabs.TabLayout
import com.ixnoto.viewer.R

/**
 * The views of the device photo picker (layout select_photos): toolbar, the source tabs and their pager, the
 * partial-access prompt and the membership's upload quota line.
 */
class SelectPhotosBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val parentTopCard: View,
    @JvmField val tabs: TabLayout,
    @JvmField val accessMoreContainer: View,
    @JvmField val accessMoreButton: View,
    @JvmField val pager: ViewPager,
    @JvmField val membershipUpgradeView: TextView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true and parent is non-null, LayoutInflater returns parent. bind
         * then searches parent's subtree, and getRoot returns parent rather than the picker
         * layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectPhotosBinding =
            bind(inflater.inflate(R.layout.select_photos, parent, attachToParent))

        /**
         * Arguments reach the constructor by position, so a new view needs a parameter and a
         * lookup at the same place.
         */
        @JvmStatic
        fun bind(view: View): SelectPhotosBinding = SelectPhotosBinding(
            view,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.parent_top_card),
            view.findViewById(R.id.tabs),
            view.findViewById(R.id.access_more_container),
            view.findViewById(R.id.access_more_button),
            view.findViewById(R.id.pager),
            view.findViewById(R.id.membership_upgrade_view),
        )
    }
}
