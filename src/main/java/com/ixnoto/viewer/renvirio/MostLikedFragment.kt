/*
 * Shows the most-liked list. onCreateView inflates the layout and packs its root, empty view,
 * recycler and trial banner into binding. onViewCreated then wires the adapter, the empty and
 * error states and the banner, and observes the view model's refreshTrigger so that showState can
 * fill the adapter or show the error. The host calls setupLimitedView and setupMultiSelect to
 * switch the adapter's modes, and each of these redraws every row. A photo id returned by another
 * screen is stored in selectedPhotoId, which getAnalyticsPair uses to find that photo's image view
 * by tag.
 */
package com.ixnoto.viewer.renvirio

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.fragments.BaseFragment
import com.ixnoto.components.views.emptystate.MostLikedEmptyView
import com.ixnoto.components.views.membership.MembershipTrialTipsView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import app.util.ScreenHelpers
import app.util.DensityUtils as Dimens
import app.core.FeatureGate
import decorations.SpacingItemDecoration as SpacingDecoration
import app.util.DensityUtils
import app.core.UserSessionStore as AppEnvironment
import feed.FeedPresenter
import app.gallery.FunctionObserver
import links.LinkClickAction
import messaging.InAppMessageHandler
import com.ixnoto.core.rest.StateResult
import app.home.tabs.LensFilterPresenter
import app.home.tabs.MostLikedAdapter
import app.home.tabs.MostLikedCard
import app.home.tabs.MostLikedClickListener
import app.home.tabs.SwitchSupplier
import text.KeyNameMapper
import views.ViewFinder
import app.xmp.XmpSchemaRegistry

class MostLikedFragment : BaseFragment(), MostLikedCard {

    companion object {
        @JvmStatic
        fun newInstance() = MostLikedFragment()
    }

    /**
     * Holds the root (first), empty view (second), recycler (third) and trial banner (fourth); it
     * is lateinit, so any method reading it before onCreateView throws.
     */
    private lateinit var binding: XmpSchemaRegistry
    private lateinit var mostLikedAdapter: MostLikedAdapter

    /**
     * Empty state for the normal view; its button reports code 0 to MostLikedClickListener.
     */
    val emptyStateDefault = ViewFinder.emptyStateBuilder().apply {
        iconRes = 2131231407
        titleRes = 2131953454
        titleStyleRes = 2132017703
        titleColorRes = 2131099702
        subtitleRes = 2131951751
        subtitleColorRes = 2131099702
        buttonTextRes = 2131952064
        buttonWidth = -1
        onButtonClick = MostLikedClickListener(this@MostLikedFragment, 0)
    }.build()

    /**
     * Empty state used while limitedView is on; its button reports code 1.
     */
    val emptyStateMultiSelect = ViewFinder.emptyStateBuilder().apply {
        backgroundColorRes = 2131099688
        iconRes = 2131231136
        iconTintRes = 2131100724
        titleRes = 2131953383
        titleStyleRes = 2132017459
        titleColorRes = 2131100724
        subtitleRes = 2131951752
        subtitleColorRes = 2131100724
        buttonTextRes = 2131953378
        buttonColorRes = 2131099690
        buttonBorderColorRes = 2131099690
        buttonTextColorRes = 2131100719
        buttonWidth = -1
        onButtonClick = MostLikedClickListener(this@MostLikedFragment, 1)
    }.build()

    /**
     * Shown when loading fails; its button reports code 2.
     */
    private val errorState =
        ViewFinder.emptyStateBuilder().apply {
            titleRes = 2131951786
            iconRes = 2131231255
            buttonTextRes = 2131953115
            onButtonClick = MostLikedClickListener(this@MostLikedFragment, 2)
        }.build()
    val viewModel: LensFilterPresenter by viewModels()

    /**
     * Passed to MostLikedAdapter as its listener when the view is created.
     */
    private val adapterListener = FeedPresenter(12, this)
    /**
     * Stays -1 until handleActivityResult stores a returned photo id.
     */
    private var selectedPhotoId = -1

    /** Opens the membership upgrade screen. */
    fun openUpgradeMembership() {
        ScreenHelpers.openUpgradeMembership(requireContext())
    }

    /** Shows a popup below [anchor] with a link to the membership upgrade. */
    fun showUpgradeMembershipPopupWindow(anchor: View) {
        // Inflated without a parent; the popup's size comes from the WRAP_CONTENT values given to
        // PopupWindow below.
        val popupView = LayoutInflater.from(context).inflate(2131558864, null)
        val messageView = popupView.findViewById<TextView>(2131363728)!!
        // The message text depends on whether the membership promotion feature is authorized, with
        // false passed as the second argument to isAuthorized.
        val message = getString(
            if (FeatureGate.isAuthorized(AuthorizedFeature.ANDROID_MEMBERSHIP_PROMOTION, false)) 2131952640
            else 2131952638
        )
        val linkText = getString(2131953376)
        // Turns linkText inside message into a link whose clicks go to LinkClickAction(1, this).
        KeyNameMapper.setLinkedText(messageView, message, linkText, LinkClickAction(1, this))
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.elevation = DensityUtils.dpToPx(4f).toFloat()
        // A transparent background is set together with isOutsideTouchable so that a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        // The negative y offset of 110dp moves the popup upward from its default drop-down
        // position below the anchor.
        popupWindow.showAsDropDown(anchor, 0, Dimens.dpToPx(-110), Gravity.BOTTOM)
    }

    override fun getSelectedPhotos(): List<Photo>? {
        val photos = mutableListOf<Photo>()
        // Gathers selections only from child views that themselves implement MostLikedCard; other
        // children add nothing, so the result may be an empty list.
        for (index in 0..(binding.third as EmptyStateRecyclerView).childCount) {
            val childAt = (binding.third as EmptyStateRecyclerView).getChildAt(index)
            if (childAt is MostLikedCard) {
                childAt.getSelectedPhotos()?.let { photos.addAll(it) }
            }
        }
        return photos
    }

    /**
     * Returns true only after a photo id has come back through handleActivityResult.
     */
    override fun allowsBackPress() = selectedPhotoId != -1

    override fun handleActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        // Only an OK result for request 2200 updates the id; any other result, or null data,
        // leaves it unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2200) {
            data?.let {
                selectedPhotoId =
                    InAppMessageHandler.getPhotoId(it)
            }
        }
    }

    override fun getAnalyticsPair(): Pair<String, ImageView?> {
        // For id 42 the name is "transition_name_photo-42"; the view is looked up by a tag equal
        // to the id, giving null when no view matches or the match is not an ImageView.
        return Pair("transition_name_photo-$selectedPhotoId",
            (binding.third as EmptyStateRecyclerView).findViewWithTag<View>(selectedPhotoId) as? ImageView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.mostliked_fragment, container, false)
        // Tracks the view currently being looked up, so the exception names the first one that is
        // absent; for example, if rv is missing, the message names rv.
        var missingViewId = R.id.emptyView
        val emptyView = ViewFinder.findChildViewById(root, R.id.emptyView) as MostLikedEmptyView?
        if(emptyView != null) {
            missingViewId = R.id.rv
            val recyclerView = ViewFinder.findChildViewById(root, R.id.rv) as EmptyStateRecyclerView?
            if(recyclerView != null) {
                missingViewId = R.id.trialBanner
                val trialTipsView = ViewFinder.findChildViewById(root, R.id.trialBanner) as MembershipTrialTipsView?
                if(trialTipsView != null) {
                    // binding is created only after all three children have been found.
                    binding = XmpSchemaRegistry(
                        20,
                        root as LinearLayout,
                        emptyView,
                        recyclerView,
                        trialTipsView
                    )
                    return binding.first as LinearLayout
                }
            }
        }
        val missingId = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created here, so setupLimitedView and setupMultiSelect fail on the
        // lateinit field if they are called before onViewCreated.
        mostLikedAdapter = MostLikedAdapter(adapterListener)

        (binding.third as EmptyStateRecyclerView).apply {
            adapter = mostLikedAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpacingDecoration(DensityUtils.dpToPx(16f), 0, 12, 0, true))
            emptyStateView = binding.second as MostLikedEmptyView
            this.emptyState = emptyStateDefault
            // Copies the fragment's errorState into the recycler's property of the same name.
            errorState = this@MostLikedFragment.errorState
        }

        (binding.fourth as MembershipTrialTipsView).content = KeyNameMapper.buildContent(getString(
            R.string.membership_trial_banner_title),
            getString(R.string.membership_trial_banner_body))
        (binding.fourth as MembershipTrialTipsView).closeClickEvent = { SwitchSupplier(0)() }
        (binding.fourth as MembershipTrialTipsView).setOnClickListener(MostLikedClickListener(this, 3))

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume when
        // a new view is created.
        viewModel.refreshTrigger.observe(
            viewLifecycleOwner,
            FunctionObserver { showState(it) }
        )
    }

    /**
     * Shows the page's state (LensFilterPresenter.refreshTrigger): its rows once they are loaded,
     * the error state when loading failed.
     */
    private fun showState(value: Any?) {
        // The cast throws if the emitted value is not a StateResult.
        val state = value as StateResult<*>
        // As the doc comment says, 1 means loaded and 5 means failed; every other state is
        // ignored.
        when (state.state) {
            1 -> {
                // A null list becomes empty, and null entries are dropped: [a, null, b] becomes
                // [a, b].
                mostLikedAdapter.items = ArrayList((state.value as List<*>?).orEmpty().filterNotNull())
                mostLikedAdapter.notifyDataSetChanged()
            }
            5 -> (binding.third as EmptyStateRecyclerView).showErrorState()
        }
    }

    // The trial banner's visibility is updated in setupLimitedView.
    override fun setupTrialBanner(trialBanner: Boolean) {}

    override fun setupLimitedView(limitedView: Boolean) {
        // The banner is shown only when a current user exists, qualifies for the free trial, and
        // the hideFreeTrial preference is not set; with no current user it is hidden.
        val showTrialBanner = User.currentUser?.freeTrialQualification == true &&
                !AppEnvironment.getInstance().preferences.getBoolean("hideFreeTrial", false)
        (binding.fourth as MembershipTrialTipsView).visibility = if (showTrialBanner) View.VISIBLE else View.GONE
        (binding.third as EmptyStateRecyclerView).emptyState = if(limitedView) emptyStateMultiSelect else emptyStateDefault
        // The adapter must be notified after the flag changes so that rows already drawn pick up
        // the new mode.
        mostLikedAdapter.limitedView = limitedView
        mostLikedAdapter.notifyDataSetChanged()
    }

    override fun setupMultiSelect(multiSelect: Boolean) {
        // The whole list is redrawn so that every visible row switches its selection mode.
        mostLikedAdapter.multiSelect = multiSelect
        mostLikedAdapter.notifyDataSetChanged()
    }
}
