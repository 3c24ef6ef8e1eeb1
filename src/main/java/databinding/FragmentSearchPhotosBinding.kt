/*
 * Binds the liked contents' "all" page in a single step. inflate creates the layout and at once
 * looks up its six child views: search field, trial tip, list, pager, "view more" button and the
 * cover for multi-select mode.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.viewbinding.BoundView
import com.ixnoto.components.views.membership.MembershipTrialTipsView
import com.ixnoto.viewer.R

/**
 * The views of the liked contents' "all" page (layout fragment_search_photos, AllLikedFragment):
 * the search field, the trial tip, the content type tabs, the pager, "view more" and the cover
 * shown in multi-select mode.
 */
class FragmentSearchPhotosBinding(
    private val rootView: View,
    @JvmField val searchView: SearchView,
    @JvmField val trialTipsView: MembershipTrialTipsView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val viewPager: ViewPager,
    @JvmField val viewMoreButton: View,
    @JvmField val disableView: View,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchPhotosBinding {
            // attachToParent goes straight to LayoutInflater. When it is true and parent is
            // non-null, root is parent, so the lookups below search parent's subtree and getRoot
            // returns parent rather than the page layout.
            val root = inflater.inflate(R.layout.fragment_search_photos, parent, attachToParent)
            // Arguments follow the constructor's parameter order. Adding a view means adding both
            // a parameter and a lookup at the same position.
            return FragmentSearchPhotosBinding(
                root,
                root.findViewById(R.id.searchView),
                root.findViewById(R.id.trialTipsView),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.viewPager),
                root.findViewById(R.id.viewMoreButton),
                root.findViewById(R.id.disableView),
            )
        }
    }
}
