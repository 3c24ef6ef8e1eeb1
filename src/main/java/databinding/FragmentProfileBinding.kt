/*
 * Binds the profile screen, whose root is a MotionLayout. inflate creates the layout unattached,
 * adds it to parent if asked and hands it to bind. bind casts the root and looks up the header,
 * tags group, badge, tabs, refresh layout, pager and buttons. The getters at the end give the same
 * views further names. The last three search the tree on every read instead of keeping a field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.viewbinding.BoundView
import com.google.android.material.tabs.TabLayout
import com.ixnoto.viewer.R
import com.ixnoto.viewer.profile.views.ProfileHeaderView

/**
 * The views of the profile screen (layout fragment_profile): the header with the user's badge,
 * the tabs over their pager inside the pull-to-refresh layout, and the back and menu buttons.
 */
class FragmentProfileBinding(
    private val rootView: MotionLayout,
    @JvmField val motionLayout: MotionLayout,
    @JvmField val backButton: ImageView,
    @JvmField val menuButton: ImageView,
    @JvmField val profileHeaderView: ProfileHeaderView,
    @JvmField val profileTagsGroup: View,
    @JvmField val badgeTextView: TextView,
    @JvmField val profileTabLayout: TabLayout,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val profileViewPager: ViewPager,
) : BoundView {

    /**
     * Declared as MotionLayout rather than View, so callers get the transition layout without
     * casting.
     */
    override fun getRoot(): MotionLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding {
            // Inflated with false so root is always the new MotionLayout, which bind's cast needs.
            // Attaching through LayoutInflater would return the parent instead, and the cast would
            // then be applied to the parent.
            val root = inflater.inflate(R.layout.fragment_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException when the view is not a MotionLayout. The same view is
         * passed twice, so rootView and motionLayout name one object.
         */
        @JvmStatic
        fun bind(view: View): FragmentProfileBinding = FragmentProfileBinding(
            view as MotionLayout,
            view,
            view.findViewById(R.id.back_button),
            view.findViewById(R.id.menu_button),
            view.findViewById(R.id.profile_header_view),
            view.findViewById(R.id.profile_tags_group),
            view.findViewById(R.id.badge_text_view),
            view.findViewById(R.id.profile_tab_layout),
            view.findViewById(R.id.swipe_refresh_layout),
            view.findViewById(R.id.profile_view_pager),
        )
    }

    // The names that another version's profile handler (ProfileFragmentObserver) gives these views. This version's
    // header shows the user's membership (crown, locks); the name, username and title views are gone here.
    val swipeRefresh: SwipeRefreshLayout get() = swipeRefreshLayout
    val tabLayout: TabLayout get() = profileTabLayout
    val headerView: ProfileHeaderView get() = profileHeaderView
    val membershipView: ProfileHeaderView get() = profileHeaderView
    /**
     * Reads through the header view's own binding on each access rather than storing the avatar
     * here.
     */
    val avatarView: ImageView get() = profileHeaderView.binding.avatarImageView
    /**
     * Searches the root's subtree on every read and caches nothing, so repeated reads repeat the
     * lookup; the same holds for the two getters below.
     */
    val nameView: TextView get() = rootView.findViewById(R.id.profile_name_view)
    val usernameView: TextView get() = rootView.findViewById(R.id.profile_username_view)
    val titleView: TextView get() = rootView.findViewById(R.id.profile_title_view)
}
