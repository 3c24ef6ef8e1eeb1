/*
 * Inflates the story detail layout and finds its views once, when constructed. The fields are
 * filled in declaration order from the coordinator root. HeaderBinding and its nested
 * GrabberBinding also search that same root, so each id must be unique across the whole screen.
 * Several fields hold one view under two names: primary is the root, and detailView is
 * quasaTixView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import at.blogc.android.views.ExpandableTextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.ixnoto.viewer.R
import com.ixnoto.viewer.story.views.QuasaTixDetailView
import de.hdodenhof.circleimageview.CircleImageView

/** View binding of layout activity_quasa_tix_detail (QuasaTixDetailActivity, the story screen). */
class Callback2(private val rootView: CoordinatorLayout) : BoundView {

    /** The story's header at the top of the bottom sheet. */
    class HeaderBinding(root: View) {
        /** The sheet's drag handle. */
        class GrabberBinding(root: View) {
            /**
             * The grabber is looked up in whatever root HeaderBinding was given, here the whole
             * screen.
             */
            @JvmField val grabberImageView: ImageView = root.findViewById(R.id.story_grabber_image_view)
        }

        /**
         * Built from the same root, so the grabber lookup covers the whole tree as well.
         */
        @JvmField val grabberBinder: GrabberBinding = GrabberBinding(root)
        @JvmField val authorAvatar: CircleImageView = root.findViewById(R.id.story_author_avatar)
        @JvmField val authorName: TextView = root.findViewById(R.id.story_author_name)
        @JvmField val descriptionText: ExpandableTextView = root.findViewById(R.id.story_description_text)
        /**
         * The like control is a Lottie animation view, not a button; the plain image beside it is
         * a separate disabled-like view.
         */
        @JvmField val imagebuttonLike: LottieAnimationView = root.findViewById(R.id.story_like_button)
        @JvmField val disabledLike: ImageView = root.findViewById(R.id.story_disabled_like)
        @JvmField val imagebuttonComments: ImageButton = root.findViewById(R.id.story_comments_button)
        @JvmField val imagebuttonShare: ImageButton = root.findViewById(R.id.story_share_button)
        @JvmField val imagebuttonMenu: ImageButton = root.findViewById(R.id.story_menu_button)
    }

    /**
     * Another name for the root, the same object getRoot returns.
     */
    @JvmField val primary: CoordinatorLayout = rootView
    @JvmField val appBarLayout: AppBarLayout = rootView.findViewById(R.id.story_app_bar_layout)
    @JvmField val storyContainer: FrameLayout = rootView.findViewById(R.id.story_container)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.story_recycler_view)
    @JvmField val backButton: ImageButton = rootView.findViewById(R.id.story_back_button)
    @JvmField val commentsButton: ImageButton = rootView.findViewById(R.id.story_top_comments_button)
    @JvmField val storyMaskView: View = rootView.findViewById(R.id.story_mask_view)
    @JvmField val bottomSheet: LinearLayout = rootView.findViewById(R.id.story_bottom_sheet)
    /**
     * HeaderBinding receives the whole root, not the bottom sheet, so its lookups search the
     * entire screen.
     */
    @JvmField val headerBinding: HeaderBinding = HeaderBinding(rootView)
    @JvmField val quasaTixView: QuasaTixDetailView = rootView.findViewById(R.id.story_detail_view)
    /**
     * Same object as quasaTixView.
     */
    @JvmField val detailView: QuasaTixDetailView = quasaTixView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Callback2 =
            Callback2(inflater.inflate(R.layout.activity_quasa_tix_detail, null) as CoordinatorLayout)
    }
}
