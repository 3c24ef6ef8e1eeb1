/*
 * Resolves every view of the quest details screen in its constructor from a CoordinatorLayout
 * root, so a binding exists only once the whole layout is in place. inflate creates that root
 * detached, adds it to the parent on request and passes it in. The fields are then plain
 * references that the fragment and its observer read. Several fields are second names or wrappers
 * for a single view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.viewbinding.BoundView
import com.google.android.material.tabs.TabLayout
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R

/** View binding of layout fragment_quest_details (QuestDetailsFragment and its observer). */
class QuestDetailsBinding(private val rootView: CoordinatorLayout) : BoundView {

    /** A part of the screen reached through its root view. */
    class Part(@JvmField val root: View)

    /**
     * The snackbar host is the root itself, not a child found by id.
     */
    @JvmField val questSnackbarLayout: CoordinatorLayout = rootView
    /**
     * The property initializers run in declaration order during construction, each one a
     * findViewById on the root.
     */
    @JvmField val questCardFrame: View = rootView.findViewById(R.id.quest_card_frame)
    @JvmField val questCoverPhoto: ImageView = rootView.findViewById(R.id.quest_cover_photo)
    @JvmField val questOverlay: View = rootView.findViewById(R.id.quest_overlay)
    @JvmField val questToolbarBackButton: ImageView = rootView.findViewById(R.id.quest_toolbar_back_button)
    @JvmField val questTitle: TextView = rootView.findViewById(R.id.quest_title)
    @JvmField val questSponsor: TextView = rootView.findViewById(R.id.quest_sponsor)
    @JvmField val questHeaderLicensing: TextView = rootView.findViewById(R.id.quest_header_licensing)
    @JvmField val questPrize: TextView = rootView.findViewById(R.id.quest_prize)
    @JvmField val questTimeLeft: TextView = rootView.findViewById(R.id.quest_time_left)
    @JvmField val questPhotoByLabel: TextView = rootView.findViewById(R.id.quest_photo_by_label)
    @JvmField val questPhotoAuthor: TextView = rootView.findViewById(R.id.quest_photo_author)
    @JvmField val tabLayout: TabLayout = rootView.findViewById(R.id.quest_tab_layout)
    @JvmField val questPager: ViewPager = rootView.findViewById(R.id.quest_pager)
    /**
     * The same pager object as questPager, under a second name.
     */
    @JvmField val viewPager: ViewPager = questPager
    @JvmField val bottomBar: View = rootView.findViewById(R.id.quest_bottom_bar)
    @JvmField val questActionButton: Button = rootView.findViewById(R.id.quest_action_button)
    @JvmField val questSecondaryButton: Button = rootView.findViewById(R.id.quest_secondary_button)
    @JvmField val questAdButton: Button = rootView.findViewById(R.id.quest_ad_button)
    @JvmField val loadingView: View = rootView.findViewById(R.id.quest_loading_view)
    /**
     * Part wraps the loading view so that callers reach it through root; it is the same view as
     * loadingView.
     */
    @JvmField val loadingState: Part = Part(loadingView)
    @JvmField val emptyStateView: EmptyStateView = rootView.findViewById(R.id.quest_empty_state_view)
    /**
     * The error message part is the empty state view, wrapped the same way.
     */
    @JvmField val errorMessage: Part = Part(emptyStateView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The also block attaches the root before the constructor runs its lookups; with a null
         * parent nothing is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuestDetailsBinding =
            QuestDetailsBinding((inflater.inflate(R.layout.fragment_quest_details, parent, false) as CoordinatorLayout).also { if (attachToParent) parent?.addView(it) })
    }
}
