/*
 * Shows a collapsing header above a tabbed pager of photo lists for one DiscoverItemV2 passed in
 * through the fragment arguments. onCreate reads the item, and onViewCreated wires up the toolbar,
 * tabs, pager, insets, pull-to-refresh and two view-model observers. Most of those wiring paths
 * end in bindHeader, which redraws the cover, icon and subtitle. onResume and onPause pair the app
 * bar offset listener with the translucent status flag. onOffsetChanged uses the offset to gate
 * swipe-refresh, feed ScrollHideAnimator and switch icon tints as the header collapses, while gear
 * items take an opaque-toolbar path with no cover.
 */
package com.ixnoto.components.fragments.photosheader

import com.ixnoto.viewer.R
import app.scroll.ScrollHideAnimator
import app.scroll.ScrollToTop
import com.ixnoto.utils.rx.SwipeRefreshObservable
import app.fragment.viewmodel.TabSelectedListener
import io.reactivex.rxjava3.disposables.Disposable
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import app.util.DensityUtils
import androidx.core.view.ViewCompat as ViewInsetsHelper
import app.core.UserSessionStore as AppEnvironment
import analytics.AnalyticsTracker
import app.util.TabLayoutHelper
import app.scroll.PhotosFragmentMarker
import app.binding.FragmentHeaderPhotosBinding as PhotosHeaderBinding
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import blockedusers.BlockedUsersViewModel
import app.photos.discover.CoverInsetsListener
import app.photos.discover.DiscoverPagerAdapter
import app.photos.discover.DiscoverViewModel
import com.ixnoto.components.fragments.OfflineDownloadFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.RestUtils
import com.google.android.material.appbar.AppBarLayout
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff.Mode.SRC_ATOP
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

class PhotosHeaderFragment : OfflineDownloadFragment(), ScrollToTop, PhotosFragmentMarker, AppBarLayout.OnOffsetChangedListener {
    /**
     * Assigned in onCreateView and then used as the only handle to the views, including in
     * onDestroyView.
     */
    lateinit var binding: PhotosHeaderBinding
    /**
     * Read from the arguments in onCreate; onViewCreated force-unwraps it for the pager adapter,
     * so it must be present before the view is created.
     */
    var discoverItem: DiscoverItemV2? = null
    private val discoverViewModel by viewModels<DiscoverViewModel>()
    private val photoViewModel by viewModels<BlockedUsersViewModel>()
    private lateinit var pagerAdapter: DiscoverPagerAdapter
    /**
     * Holds the pull-to-refresh subscription created in onViewCreated and disposed in
     * onDestroyView.
     */
    private var subscription: Disposable? = null
    /**
     * Computed in onViewCreated from the item and read by shouldShowMenuItem.
     */
    private var isFilterable: Boolean = false
    /**
     * Last positive scroll distance of the header, used to derive the per-event delta; it is only
     * updated while the offset is negative, so it keeps its last value when the bar returns to
     * fully expanded.
     */
    private var lastVerticalOffset = 0
    /**
     * Filled in onCreateOptionsMenu and retinted white or black in onOffsetChanged.
     */
    private var menuIcons = ArrayList<Drawable>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_header_photos, container, false)
        binding = PhotosHeaderBinding.bind(view)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called, and menuIcons would stay empty.
        setHasOptionsMenu(true)
        if (arguments != null) {
            // Stays null when the bundle lacks the key.
            discoverItem = requireArguments().getParcelable(DISCOVER_ITEM_ARG_KEY)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the subscription here stops later refresh events from calling bindHeader
        // against a destroyed view.
        RestUtils.disposeQuietly(subscription)
        binding.swipeLayout.let {
            // Stops any spinner left running so it does not carry over to the next view.
            it.isRefreshing = false
            it.clearAnimation()
        }
        // Detaching the adapter drops the pager's reference to pagerAdapter along with the old
        // view.
        binding.viewPager.adapter = null
        (activity as? CompatActivity)?.setSupportActionBar(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup Tab-Layout
        val context = requireContext()
        TabLayoutHelper.applyTabStyle(context, binding.tablayout, 4f)
        binding.coverView.aspectRatio = resources.getInteger(R.integer.coverViewDefaultAspectRatio)
        (activity as? CompatActivity)?.setSupportActionBar(binding.toolbar)
        (activity as? CompatActivity)?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.setNavigationOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        binding.toolbar.title = discoverItem?.title
        // Throws if the arguments carried no item, because the adapter needs a non-null one.
        pagerAdapter = DiscoverPagerAdapter(childFragmentManager, this, discoverItem!!)
        binding.viewPager.adapter = pagerAdapter
        // Setting the limit to the tab count keeps every page attached instead of recreating pages
        // when the user switches tabs.
        binding.viewPager.offscreenPageLimit = pagerAdapter.fragments.size
        binding.tablayout.run {
            setupWithViewPager(binding.viewPager)
            addOnTabSelectedListener(TabSelectedListener(this@PhotosHeaderFragment, binding.viewPager))

            val discoverItemV2 = pagerAdapter.discoverItem
            // The tab strip is shown only for CATEGORY and GEAR items; all other types show the
            // pager without tabs.
            val isVisible = discoverItemV2.type == DiscoverItemV2.Type.CATEGORY
                    || discoverItemV2.type == DiscoverItemV2.Type.GEAR
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        discoverItem?.let {
            // Evaluated once per view creation, so the menu visibility rule follows the item the
            // fragment was created with.
            isFilterable = DiscoverItemV2.isFilterable(it)
            bindHeader()
        }

        // Gear items keep an opaque toolbar and ignore the window insets
        if (discoverItem?.type != DiscoverItemV2.Type.GEAR) {
            // Only non-gear items install the insets listener, matching the translucent status bar
            // that onResume sets for them.
            ViewInsetsHelper.setOnApplyWindowInsetsListener(binding.swipeLayout, CoverInsetsListener(this))
        }

        // Each pull-to-refresh calls bindHeader, which for non-gear items reloads the cover photos
        // through loadPhotos.
        subscription = SwipeRefreshObservable(binding.swipeLayout).refreshSubject.subscribe {
            bindHeader()
        }

        // Discover view model photos
        discoverViewModel.data.observe(viewLifecycleOwner) { photos ->
            binding.swipeLayout.isRefreshing = false
            // Arrival of cover photos is what stops the spinner started by a pull, so a load that
            // never emits leaves it spinning.
            binding.coverView.bind(photos)
        }

        // Photos view model users blocked by the current user
        photoViewModel.items.observe(viewLifecycleOwner) {
            // Any change to the blocked-users list rebinds the header, which also reloads the
            // cover photos.
            bindHeader()
        }
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        // Removing the listener and clearing the translucent flag undoes what onResume set, so
        // screens shown afterwards do not inherit it.
        super.onPause()
        binding.appBarLayout.removeOnOffsetChangedListener(this)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun onResume() {
        super.onResume()
        // Gear items keep the default status bar, matching their opaque toolbar.
        if (discoverItem?.type != DiscoverItemV2.Type.GEAR) {
            activity?.window?.let {
                it.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                @Suppress("DEPRECATION")
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }
        // Added on every resume and removed on every pause, so offset callbacks arrive only while
        // the fragment is resumed.
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_photos_header, menu)
        // Starting from a fresh list keeps icons from piling up when the menu is created again.
        menuIcons = arrayListOf()
        for (index in 0 until menu.size()) {
            // Items without an icon are skipped and never tinted.
            menu.getItem(index).icon?.let {
                menuIcons.add(it)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Swipe refresh only while the app bar is fully expanded
        val isEnabled = verticalOffset == 0
        // Refresh is allowed only at offset 0, with the bar fully expanded; the comparison avoids
        // calling the setter when nothing changed.
        if (binding.swipeLayout.isEnabled != isEnabled) {
            binding.swipeLayout.isEnabled = isEnabled
        }
        // Propagate the header scroll to the scroll-hide animator
        if (verticalOffset < 0) {
            // verticalOffset goes negative as the bar collapses, so negating it gives a positive
            // distance; for example, -120 after -100 gives scrollOffset 120 and delta 20.
            val scrollOffset = -verticalOffset
            ScrollHideAnimator.getInstance().onScrolled(
                scrollOffset,
                scrollOffset - lastVerticalOffset,
                null
            )
            lastVerticalOffset = scrollOffset
        }
        // In night mode the method returns here, leaving the icon tints and cover foreground
        // untouched.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                // Dark theme does not apply "black" vs "white" logic
                return
            }
        }
        // With height 600 and minimumHeight 150, the header counts as expanded while 600 + offset
        // > 300, that is, down to offset -299; from -300 on, the black tint applies.
        if (binding.collapsingToolbar.height + verticalOffset >
            binding.collapsingToolbar.minimumHeight * 2
        ) {
            // Not collapsed
            binding.toolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.white), SRC_ATOP)
            // While expanded, the white icons sit over the cover with its cover_photo_foreground
            // drawable.
            binding.coverView.foreground = ContextDrawables.getDrawable(requireContext(), R.drawable.cover_photo_foreground)
            for (item in menuIcons) {
                item.setColorFilter(resources.getColor(R.color.white), SRC_ATOP)
            }
        } else {
            // Collapsed
            binding.toolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.black), SRC_ATOP)
            // While collapsed, the cover foreground becomes the foreground_tint color resource
            // loaded as a drawable, and the icons turn black.
            binding.coverView.foreground = ContextDrawables.getDrawable(requireContext(), R.color.foreground_tint)
            for (item in menuIcons) {
                item.setColorFilter(resources.getColor(R.color.black), SRC_ATOP)
            }
        }
    }

    override fun shouldShowMenuItem(): Boolean {
        // The menu item shows when the item is filterable or has any category.
        return isFilterable || discoverItem?.category != null
    }

    override fun scrollToTop() {
        scrollCurrentTabToTop()
    }

    /**
     * Downloads are unavailable for free users on anything but EDITORS items, or whenever the
     * session store disables them; a free user on an EDITORS item with downloads enabled gets
     * them.
     */
    override fun isOfflineDownloadUnavailable(): Boolean =
        (Membership.isFreeUser() && discoverItem?.feature != DiscoverItemV2.Feature.EDITORS) ||
            !AppEnvironment.getInstance().isOfflineDownloadEnabled()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rebind the header when the launched screen returns a result
        if (requestCode == 111 && resultCode == Activity.RESULT_OK
            && data?.extras != null
        ) {
            // Only request code 111 with an OK result that carries extras triggers a rebind; every
            // other result is ignored.
            bindHeader()
        }
    }

    fun bindHeader() {
        // The gear path hides the cover and tint and styles a plain white toolbar; it never calls
        // loadPhotos, so the cover is not loaded.
        if (discoverItem?.type == DiscoverItemV2.Type.GEAR) {
            binding.coverView.visibility = View.GONE
            binding.backgroundTint.visibility = View.GONE
            binding.collapsingToolbar.isTitleEnabled = false
            binding.toolbar.setTitleTextColor(ContextColorHelper.getColor(requireContext(), R.color.black_30p))
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black)
            binding.toolbar.setBackgroundColor(ContextColorHelper.getColor(requireContext(), R.color.white))
        } else {
            // Show the Collapsing Layout Title
            binding.collapsingToolbar.isTitleEnabled = true

            // Loading photos for cover view
            discoverViewModel.loadPhotos(discoverItem)

            // Icon resource of the discover item, -1 when it has none
            val discoverItemColor = discoverItem?.iconResource ?: -1

            // Setting the icon for the discover item view
            if (discoverItemColor != -1) {
                // An item with an icon resource shows that drawable in the background view.
                val dr_value = ContextDrawables.getDrawable(requireContext(), discoverItemColor)
                binding.discoverItemBackground.setImageDrawable(dr_value)
            } else {
                // Without an icon, the background view gets a 20dp bottom margin and the expanded
                // title a 24dp one, both converted to pixels.
                val lp = binding.discoverItemBackground.layoutParams as FrameLayout.LayoutParams
                lp.bottomMargin = DensityUtils.dpToPx(20f)
                binding.collapsingToolbar.expandedTitleMarginBottom = DensityUtils.dpToPx(24f)
            }
        }
        // Setting the subtitle
        if (discoverItem?.subtitle != "") {
            // A null item or null subtitle also differs from "" and takes this branch, which sets
            // null text.
            binding.subtitle.text = discoverItem?.subtitle
        } else {
            binding.subtitle.visibility = View.GONE
        }
    }

    fun getCurrentPhotosFragment(): PhotosFragment {
        val adapter = pagerAdapter
        val currentItem = binding.viewPager.currentItem
        val fragments = adapter.fragments
        // Throws IllegalArgumentException when the pager position has no matching entry in the
        // adapter's list.
        require(currentItem < fragments.size) { "There is no tab fragment at position: $currentItem" }
        // The list allows null slots, and the double-bang throws if the slot at the current
        // position is empty.
        return fragments[currentItem]!!
    }

    fun scrollCurrentTabToTop() {
        val photosFragment: ScrollToTop = getCurrentPhotosFragment()
        if (photosFragment is ScrollToTop) {
            // The screen view is logged under the fragment's simple class name plus " -
            // scrollToTop"; the tab then scrolls and the app bar is expanded so the header is
            // visible again.
            val tag = photosFragment.javaClass.simpleName + " - scrollToTop"
            AnalyticsTracker.trackScreenView(tag, null, null, null)
            photosFragment.scrollToTop()
            binding.appBarLayout.setExpanded(true)
        }
    }

    companion object {
        /** khomefeed: the older home feed's name of [makeArgs]. */
        fun newArgs(discoverItem: DiscoverItemV2): Bundle = makeArgs(discoverItem)


        /**
         * Prefixed with the class name so the key cannot clash with other entries in the same
         * bundle.
         */
        val DISCOVER_ITEM_ARG_KEY: String = PhotosHeaderFragment::class.java.name + ".DISCOVER_ITEM"

        @JvmStatic
        fun newInstance(discoverItem: DiscoverItemV2): PhotosHeaderFragment {
            // Builds the same bundle that makeArgs returns and hands it to the Bundle overload.
            return newInstance(makeArgs(discoverItem))
        }

        @JvmStatic
        fun newInstance(args: Bundle): PhotosHeaderFragment {
            val fragment = PhotosHeaderFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun makeArgs(discoverItem: DiscoverItemV2): Bundle {
            // onCreate reads the item back under the same key.
            return bundleOf(DISCOVER_ITEM_ARG_KEY to discoverItem)
        }
    }
}
