/*
 * Lists mood galleries from the explore endpoint or, for the liked category, from the liked
 * endpoint with a transformer applied to its response. The category comes from the arguments in
 * onCreate and also decides whether the default explore screen is reported. createViewModel builds
 * the MoodGalleryCache view model and gives the FeedViewModel to the UserActionsDelegate.
 * observeViewModel then sends the mood gallery list and the feed messages into
 * MoodGalleriesEventHandler, and setUpAdapter wires the delegate's bar handler into the card
 * adapter.
 */
package com.ixnoto.viewer.explore.indexpage

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.FeedType
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.banner.EmptyStateConfig
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.rest.Transformer
import com.ixnoto.viewer.R
import app.util.dipToPx
import decorations.SpacingItemDecoration as SpacingDecoration
import app.feed.FeedViewModel
import app.feed.UserActionsDelegate
import app.feed.images.FunctionObserver
import app.explore2.CardsAdapter
import app.explore2.MoodGalleriesEventHandler
import app.explore2.ViewModelFactory as MoodGalleriesViewModelFactory
import app.explore2.MoodGalleryCache
import app.home.tabs.EmptyStateListener
import lists.ListViewModel as PagedListViewModel
import transformers.FeedItemTransformer as InAppMessageHandler
import androidx.lifecycle.ViewModelProvider as AuthSession

class MoodGalleriesFragment : ListFragment<MoodGallery>(), EmptyStateListener {

    companion object {
        const val KEY_CATEGORY = "MoodGalleriesFragment.KEY_CATEGORY"
        private const val CATEGORY_DEFAULT = "MoodGalleriesFragment.CATEGORY_DEFAULT"
        const val CATEGORY_LIKED = "MoodGalleriesFragment.CATEGORY_LIKED"

        /**
         * Assigns arguments only for a non-null bundle; without one, onCreate falls back to the
         * default explore category.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): MoodGalleriesFragment {
            val fragment = MoodGalleriesFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    /**
     * Must be assigned in createViewModel before observeViewModel runs, or the lateinit read
     * throws.
     */
    private lateinit var moodViewModel: MoodGalleryCache
    lateinit var moodGalleriesAdapter: CardsAdapter

    private var category: String = CATEGORY_DEFAULT

    /**
     * Any category other than CATEGORY_LIKED, including an unknown string, uses the explore
     * endpoint.
     */
    override fun getEndpoint(): String = when (category) {
        CATEGORY_LIKED -> "/liked/mood_galleries"
        else -> "/explore/mood_galleries"
    }

    /**
     * Matches the liked URL exactly, so only that response is transformed and every other URL
     * returns null.
     */
    override fun getRequestFilter(url: String?): Transformer? = when (url) {
        "/liked/mood_galleries" -> InAppMessageHandler(28)

        else -> null
    }

    override fun isUserListScreen(): Boolean = true

    /**
     * Handler index 0 takes the mood gallery list and index 1 the feed messages, and both
     * observers stop with the view lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        moodViewModel.moodGalleryList.observe(
            viewLifecycleOwner,
            FunctionObserver(24, MoodGalleriesEventHandler(this, 0))
        )
        galleriesViewModelDelegate.value.messages.observe(
            viewLifecycleOwner,
            FunctionObserver(24, MoodGalleriesEventHandler(this, 1))
        )
    }

    override fun setUpAdapter() {
        moodGalleriesAdapter =
            CardsAdapter(requireContext(), 1).apply {
                // Uses the delegate's handler for these cards, which pagingHelper provides once
                // the fragment is constructed.
                galleryActionBarListener = pagingHelper.variousBarHandler
            }

        listAdapter = moodGalleriesAdapter
        // Sets up a vertical card list with spacing and the empty and error states; change
        // animations are off so updated cards redraw in place.
        recyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                SpacingDecoration(
                    dipToPx(16),
                    24,
                    8,
                    0,
                    true
                )
            )
            adapter = moodGalleriesAdapter
            setEmptyState(emptyState)
            setEmptyStateView(emptyStateView)
            setErrorState(errorStateConfig)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    /**
     * There is no search mode here, so the model is always built from buildPageRequest;
     * ViewModelProvider keeps one MoodGalleryCache per fragment across recreation.
     */
    override fun createViewModel(): PagedListViewModel {
        moodViewModel = AuthSession(
            this,
            MoodGalleriesViewModelFactory(
                buildPageRequest(),
                0
            )
        ).get(MoodGalleryCache::class.java)

        // Reading value here creates the FeedViewModel and shares it with the paging helper before
        // any user action.
        pagingHelper.dialog = galleriesViewModelDelegate.value

        return moodViewModel
    }

    // region Empty State
    override fun updateEmptyState(
        showCustomError: Boolean,
        emptyState: EmptyStateConfig,
        spanCount: Int
    ) {
        // The new spanCount goes to the adapter, and notifyDataSetChanged rebinds every card with
        // it.
        recyclerView.setEmptyState(emptyState)
        moodGalleriesAdapter.spanCount = spanCount
        moodGalleriesAdapter.notifyDataSetChanged()
    }

    /**
     * Built once at construction; run calls buildBanner on the same builder the setters
     * configured.
     */
    private val emptyState: EmptyStateConfig = BannerParamsBuilder().run {
        setIconResId(R.drawable.ic_mood_gallery).setMessageId(R.string.mood_galleries_empty)
        buildBanner()
    }
    // endregion

    private val galleriesViewModelDelegate = viewModels<FeedViewModel>()
    /**
     * Created with the fragment, so setUpAdapter can read its bar handler and createViewModel can
     * assign its dialog.
     */
    private val pagingHelper = UserActionsDelegate(
        this,
        -1,
        null
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.title = getString(R.string.mood_galleries_header)

        // A missing argument or missing arguments leave the default category, which selects the
        // explore endpoint.
        category = arguments?.getString(
            KEY_CATEGORY
        ) ?: CATEGORY_DEFAULT
    }

    /**
     * For example, CATEGORY_LIKED returns null, while a missing category gives
     * EXPLORE_MOOD_GALLERIES.
     */
    override fun getDefaultScreen(): FeedType? = when (category == CATEGORY_DEFAULT) {
        true -> FeedType.EXPLORE_MOOD_GALLERIES
        else -> null
    }
}
