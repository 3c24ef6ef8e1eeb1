/*
 * Binds the full-screen photo viewer in one pass. bind finds every top-level view by id and hands
 * the overlay controls and the sheet header to their own bindings. The root binding then exposes
 * many of those objects again under the names the different listeners use, so pairs such as
 * viewPager and pager, or progressView and progressBar, always refer to one view. focusViewDetails
 * and focusViewHeader are small wrappers built once, at construction, from views already bound.
 * They share those views and perform no lookups of their own.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import app.viewbinding.BoundView
import com.google.android.material.appbar.AppBarLayout
import com.ixnoto.components.views.pinterest.PinterestView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.photodetail.HackyViewPager
import com.ixnoto.viewer.photodetail.views.PhotoDetailView
import pullback.PullBackLayout

/**
 * The views of activity_focus_view (FocusViewActivity): the photo pager in its pull-to-dismiss
 * layout, the toolbar, the slideshow buttons, the overlay [controls] and the details bottom sheet.
 */
class FocusViewBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val backgroundLayout: View,
    @JvmField val pullBackLayout: PullBackLayout,
    @JvmField val pager: HackyViewPager,
    @JvmField val pinterestView: PinterestView,
    @JvmField val focusViewMaskView: View,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val toolbarPort: Toolbar,
    @JvmField val sliderControls: ImageView,
    @JvmField val onSlide: ImageView,
    @JvmField val footer: View,
    @JvmField val focusViewLandDetailsPort: View,
    @JvmField val controls: FocusViewControlsBinding,
    @JvmField val focusViewBottomSheet: LinearLayout,
    @JvmField val photoDetailView: PhotoDetailView,
    @JvmField val cameraDetailsRecycler: RecyclerView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val bottomSheet: FocusViewSheetHeaderBinding,
) : BoundView {

    /** The pager under the slideshow's and the shared-element callback's name for it. */
    @JvmField
    val viewPager: HackyViewPager = pager

    /** The other names the screen's listeners use: the background, the bars, the sheet's header. */
    @JvmField
    val coordinatorLayout: CoordinatorLayout = rootView
    /**
     * The aliases here are plain copies of constructor values, made once when the binding is
     * built, so none of them looks a view up again.
     */
    @JvmField
    val focusViewBackground: View = backgroundLayout
    @JvmField
    val focusViewFooter: View = footer
    /** The controls under the details header's names (the click listeners' version of the screen). */
    @JvmField
    val focusViewDetails = FocusViewDetailsBinding(
        controls.creatorAndPhotoDetailsBar.root,
        controls.avatarImage,
        controls.imagebuttonLike,
        controls.overflowButton,
    )
    @JvmField
    val progressView: ProgressBar = progressBar
    @JvmField
    val focusViewCameraDetailsView: RecyclerView = cameraDetailsRecycler
    /**
     * These header fields are copied from bottomSheet at construction. They match its views only
     * because both hold the same view objects.
     */
    @JvmField
    val avatarImageView: ImageView = bottomSheet.avatarImageView
    @JvmField
    val userNameTextView: TextView = bottomSheet.displayNameTextView
    @JvmField
    val photoTitleTextView: TextView = bottomSheet.titleTextView
    /**
     * focusViewHeader wraps the app bar itself, so its root is appBarLayout. That differs from the
     * creator bar that focusViewDetails takes from the controls.
     */
    @JvmField
    val focusViewHeader: FocusViewControlsBinding.DetailsBarBinding =
        FocusViewControlsBinding.DetailsBarBinding(appBarLayout)

    /**
     * getRoot narrows the return type to CoordinatorLayout, so callers get the coordinator without
     * a cast; it is the same object as coordinatorLayout.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * The layout is inflated with no parent, so its root's layout_ attributes get no params.
         * Layout params come only from wherever the caller later places the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FocusViewBinding =
            bind(inflater.inflate(R.layout.activity_focus_view, null, false))

        /**
         * bind casts root to CoordinatorLayout, so it accepts only this layout's root. The
         * controls and the sheet header are first found as containers and then bound inside them,
         * so their child ids are resolved within their own subtrees.
         */
        @JvmStatic
        fun bind(root: View) = FocusViewBinding(
            root as CoordinatorLayout,
            root.findViewById(R.id.background_layout),
            root.findViewById(R.id.pull_back_layout),
            root.findViewById(R.id.pager),
            root.findViewById(R.id.pinterest_view),
            root.findViewById(R.id.focus_view_mask_view),
            root.findViewById(R.id.app_bar_layout),
            root.findViewById(R.id.toolbar_port),
            root.findViewById(R.id.slider_controls),
            root.findViewById(R.id.on_slide),
            root.findViewById(R.id.footer),
            root.findViewById(R.id.focus_view_land_details_port),
            FocusViewControlsBinding.bind(root.findViewById(R.id.controls)),
            root.findViewById(R.id.focus_view_bottom_sheet),
            root.findViewById(R.id.photo_detail_view),
            root.findViewById(R.id.camera_details_recycler),
            root.findViewById(R.id.progress_bar),
            FocusViewSheetHeaderBinding.bind(root.findViewById(R.id.focus_view_sheet_header)),
        )
    }
}

/**
 * The header of the details sheet: drag handle, like, the photographer's avatar, badge and name,
 * the photo's title, comments, share and (to the owner) the licensing status.
 */
class FocusViewSheetHeaderBinding(
    private val rootView: View,
    @JvmField val dragHandle: FocusViewControlsBinding.DetailsBarBinding,
    @JvmField val likeAnimationView: LottieAnimationView,
    @JvmField val avatarImageView: ImageView,
    @JvmField val unionBadgeImageView: ImageView,
    @JvmField val displayNameTextView: TextView,
    @JvmField val titleTextView: TextView,
    @JvmField val commentsImageButton: ImageButton,
    @JvmField val imagebuttonShare: ImageButton,
    @JvmField val textviewLicensingStatus: TextView,
) : BoundView {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The drag handle is kept only as a DetailsBarBinding around its view, giving it a root
         * and no children. The other header views are found under the header's root.
         */
        @JvmStatic
        fun bind(root: View) = FocusViewSheetHeaderBinding(
            root,
            FocusViewControlsBinding.DetailsBarBinding(root.findViewById(R.id.drag_handle)),
            root.findViewById(R.id.like_animation_view),
            root.findViewById(R.id.avatar_image_view),
            root.findViewById(R.id.union_badge_image_view),
            root.findViewById(R.id.display_name_text_view),
            root.findViewById(R.id.title_text_view),
            root.findViewById(R.id.comments_image_button),
            root.findViewById(R.id.imagebutton_share),
            root.findViewById(R.id.textview_licensing_status),
        )
    }
}

/** The photo's creator bar, avatar, like and more buttons, as the click listeners name them. */
class FocusViewDetailsBinding(
    @JvmField val nameText: View,
    @JvmField val photo: ImageView,
    @JvmField val imagebuttonLike: LottieAnimationView,
    @JvmField val moreButton: ImageButton,
)

/** The overlay of focus_view_controls: the like, comment, gallery, share and more buttons. */
class FocusViewControlsBinding(
    private val rootView: View,
    @JvmField val likeButton: ImageButton,
    @JvmField val imagebuttonLike: LottieAnimationView,
    @JvmField val disabledLike: ImageButton,
    @JvmField val commentButton: ImageButton,
    @JvmField val addToCollectionButton: ImageButton,
    @JvmField val shareButton: ImageButton,
    @JvmField val overflowButton: ImageButton,
    @JvmField val avatarImage: ImageView,
    @JvmField val creatorAndPhotoDetailsBar: DetailsBarBinding,
) : BoundView {
    override fun getRoot(): View = rootView

    /** The bar with the creator and the photo's details, which opens the details sheet. */
    class DetailsBarBinding(private val rootView: View) : BoundView {
        /**
         * DetailsBarBinding carries only a root. It wraps the creator bar, the sheet's drag handle
         * and the app bar alike, so any of them can be passed where a BoundView is needed.
         */
        override fun getRoot(): View = rootView
    }

    companion object {
        /**
         * Lookups run only under the controls' root, which is the view found at R.id.controls. The
         * creator bar is wrapped without binding its children; focusViewDetails later reads its
         * root.
         */
        @JvmStatic
        fun bind(root: View) = FocusViewControlsBinding(
            root,
            root.findViewById(R.id.like_button),
            root.findViewById(R.id.imagebutton_like),
            root.findViewById(R.id.disabled_like),
            root.findViewById(R.id.comment_button),
            root.findViewById(R.id.add_to_collection_button),
            root.findViewById(R.id.share_button),
            root.findViewById(R.id.overflow_button),
            root.findViewById(R.id.avatar_image),
            DetailsBarBinding(root.findViewById(R.id.creator_and_photo_details_bar)),
        )
    }
}
