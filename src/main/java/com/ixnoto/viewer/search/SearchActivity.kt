/*
 * Hosts a tabbed search screen where one SearchView drives a ViewPager of result pages. onCreate
 * checks each required child view, builds the binding, wires the pager, tabs and SearchView
 * listeners, picks the start page from an intent extra, and seeds the query. updateSearchViewState
 * restyles the search field for the current page and query, so it reads shared state from the
 * pager and the SearchView. onNewIntent takes later search intents and passes the query to the
 * visible results fragment, which relies on pagerAdapter and binding already set by onCreate.
 */
package com.ixnoto.viewer.search

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.text.TextUtils
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import binding.GalleryHeaderBinding
import callbacks.QueryTextListener
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.DeferredAction
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.util.DensityUtils as Units
import app.discover.DiscoverPagerAdapter
import app.discover.GradientBorderDrawable
import app.discover.SearchResultsFragment
import app.discover.SearchTabListener
import dispatch.SuggestionListener
import common.InsetsListener as WindowInsetsApplier
import keyboard.KeyboardHelper
import app.feed.images.KeyboardToggle
import app.login.PageChangeListener
import views.ViewFinder

class SearchActivity : BaseActivity() {

    /**
     * Assigned in onCreate and read in onNewIntent to find the fragment for the current page.
     */
    lateinit var pagerAdapter: DiscoverPagerAdapter

    @JvmField
    var currentQuery: String? = null

    /** One id per search session (the photo lists' search analytics). */
    var searchId: java.util.UUID = java.util.UUID.randomUUID()

    /**
     * Assigned only once every required child view has been found in onCreate.
     */
    lateinit var binding: GalleryHeaderBinding

    /**
     * onDestroy removes this from the SearchView's message queue, so any run of it still pending
     * does not happen after teardown.
     */
    @JvmField
    val deferredAction = DeferredAction(8, this)

    /**
     * Trims the query, then splits on runs of whitespace, so "  red  car park " gives 3. An empty
     * query still yields one element and returns 1.
     */
    fun queryWordCount(): Int {
        val query = (binding.searchView as SearchView).query.toString().trim()
        return query.split(Regex("\\s+")).size
    }

    fun setupSearchableInfo() {
        val manager = getSystemService("search") as SearchManager
        (binding.searchView as SearchView).setSearchableInfo(manager.getSearchableInfo(componentName))
    }

    /**
     * Page 0 gets a wider layout: 40dp right margin, 30dp close-button padding, the "all" hint and
     * a visible type icon. Other pages get 16dp, 8dp and the other hint. The gradient border and
     * the first icon appear only on page 0 with more than two words.
     */
    fun updateSearchViewState() {
        val closeButton = (binding.searchView as SearchView).findViewById<ImageView>(R.id.search_close_btn)
        val params = (binding.searchView as SearchView).layoutParams as ConstraintLayout.LayoutParams
        params.rightMargin = Units.dipToPx(if ((binding.viewPager as ViewPager).currentItem == 0) 40 else 16)
        (binding.searchView as SearchView).layoutParams = params
        closeButton.setPadding(
            0,
            0,
            if ((binding.viewPager as ViewPager).currentItem == 0) Units.dipToPx(30) else Units.dipToPx(8),
            0
        )
        // The close button shows only while there is query text.
        closeButton.isVisible = (binding.searchView as SearchView).query.isNotEmpty()
        (binding.searchView as SearchView).foreground =
            if ((binding.viewPager as ViewPager).currentItem == 0 && queryWordCount() > 2) GradientBorderDrawable() else null
        (binding.searchView as SearchView).queryHint = getString(
            if ((binding.viewPager as ViewPager).currentItem == 0) R.string.search_query_hint_all else R.string.str_search_query_hint
        )
        val searchTypeImageView = binding.searchTypeImageView as ImageView
        searchTypeImageView.isVisible = (binding.viewPager as ViewPager).currentItem == 0
        (binding.searchTypeImageView as ImageView).setImageResource(
            if ((binding.viewPager as ViewPager).currentItem == 0 && queryWordCount() > 2) 2131231673 else 2131231674
        )
    }

    /**
     * Each required view is looked up in a fixed order, and missingId always holds the id being
     * checked. If any lookup returns null, control falls through to the exception, which names
     * that id's resource.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        var missingId = R.id.app_bar_layout
        if (ViewFinder.findChildViewById(view, R.id.app_bar_layout) as AppBarLayout? != null) {
            missingId = R.id.view_pager
            val viewPager = ViewFinder.findChildViewById(view, R.id.view_pager) as ViewPager?
            if (viewPager != null) {
                missingId = R.id.tab_layout
                val tabLayout = ViewFinder.findChildViewById(view, R.id.tab_layout) as TabLayout?
                if (tabLayout != null) {
                    missingId = R.id.search_type_image_view
                    val imageView = ViewFinder.findChildViewById(view, R.id.search_type_image_view) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.search_view
                        val searchView = ViewFinder.findChildViewById(view, R.id.search_view) as SearchView?
                        if (searchView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewFinder.findChildViewById(view, R.id.toolbar) as Toolbar?
                            if (toolbar != null) {
                                val root = view as RelativeLayout
                                binding = GalleryHeaderBinding(root, viewPager, tabLayout, imageView, searchView, toolbar, 4)
                                setContentView(root)
                                ViewCompat.setOnApplyWindowInsetsListener(binding.root as RelativeLayout, WindowInsetsApplier(1))
                                (binding.searchView as SearchView).transitionName = "search_view"
                                setSupportActionBar(binding.toolbar as Toolbar)
                                // Without an action bar, setup stops here and the rest of the
                                // wiring is skipped.
                                val supportActionBar = supportActionBar ?: return
                                supportActionBar.setDisplayHomeAsUpEnabled(true)
                                pagerAdapter = DiscoverPagerAdapter(supportFragmentManager)
                                val pager = binding.viewPager as ViewPager
                                pager.adapter = pagerAdapter
                                // Setting the limit to the page count keeps every page's fragment
                                // alive while switching tabs.
                                pager.offscreenPageLimit = pagerAdapter.count
                                pager.addOnPageChangeListener(PageChangeListener(this, 1))
                                (binding.tabLayout as TabLayout).setupWithViewPager(binding.viewPager as ViewPager)
                                (binding.tabLayout as TabLayout).addOnTabSelectedListener(SearchTabListener())
                                // Values 1 and 2 map to themselves, and any other value passes
                                // through unchanged, so 0 opens page 0 and 5 is handed to the
                                // pager as is.
                                val contentType = intent.getIntExtra(KEY_SEARCH_CONTENT_TYPE, 0)
                                val startPage = when (contentType) {
                                    1 -> 1
                                    2 -> 2
                                    else -> contentType
                                }
                                (binding.viewPager as ViewPager).currentItem = startPage
                                (binding.searchView as SearchView).setIconified(false)
                                ((binding.searchView as SearchView).findViewById(R.id.search_src_text) as AutoCompleteTextView)
                                    .dropDownHeight = Units.dipToPx(174)
                                // Must run after the SearchView is in the binding, since it reads
                                // this activity's searchable configuration from the system
                                // SearchManager.
                                setupSearchableInfo()
                                val closeButton = (binding.searchView as SearchView).findViewById<ImageView>(R.id.search_close_btn)
                                closeButton.isVisible = (binding.searchView as SearchView).query.isNotEmpty()
                                // Enabled state follows the same empty check as visibility, so an
                                // empty field starts with a hidden, disabled close button.
                                closeButton.isEnabled = !TextUtils.isEmpty((binding.searchView as SearchView).query)
                                (binding.searchView as SearchView).setOnQueryTextListener(QueryTextListener(11, this, closeButton))
                                (binding.searchView as SearchView).setOnSuggestionListener(SuggestionListener(14, this))
                                // A missing extra becomes an empty string. In that case no query
                                // is set and the keyboard stays as it is.
                                val queryExtra = intent.getStringExtra("query") ?: ""
                                if (queryExtra.isNotEmpty()) {
                                    (binding.searchView as SearchView).setQuery(queryExtra, false)
                                    // With a prefilled query, the keyboard is hidden so the
                                    // results are not covered.
                                    KeyboardHelper.toggle(binding.searchView as SearchView, KeyboardToggle.HIDE)
                                }
                                // Runs last so the styling reflects the start page and any
                                // prefilled query.
                                updateSearchViewState()
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clears the searchable info, the pending deferred action and the pager adapter so none of
     * them stay attached to the views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        (binding.searchView as SearchView).setSearchableInfo(null)
        (binding.searchView as SearchView).removeCallbacks(deferredAction)
        (binding.viewPager as ViewPager).adapter = null
    }

    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        val queryString = intent.getStringExtra("query")
        // Only SEARCH intents are handled. An empty query string is ignored, while a null query is
        // let through.
        if ("android.intent.action.SEARCH" == intent.action && (queryString == null || queryString.length != 0)) {
            (binding.searchView as SearchView).setQuery(queryString, false)
            (binding.searchView as SearchView).clearFocus()
            // Records the query in the recent-suggestions provider under that authority. The mode
            // passed must match the provider's own configuration.
            SearchRecentSuggestions(this, "com.ixnoto.PxSuggestionProvider", 1).saveRecentQuery(queryString, null)
            val currentItem = (binding.viewPager as ViewPager).currentItem
            // Looks up the fragment at the current page index. The search runs only when that
            // fragment is a SearchResultsFragment; any other page type receives nothing.
            val fragment = pagerAdapter.fragments[currentItem]
            val resultsFragment = fragment as? SearchResultsFragment
            resultsFragment?.search(queryString)
        }
    }

    companion object {
        /**
         * The key is built from the fully qualified class name, which keeps it distinct from other
         * extras in the intent.
         */
        @JvmField
        val KEY_SEARCH_CONTENT_TYPE: String = SearchActivity::class.java.name + ".KEY_SEARCH_CONTENT_TYPE"
    }
}
