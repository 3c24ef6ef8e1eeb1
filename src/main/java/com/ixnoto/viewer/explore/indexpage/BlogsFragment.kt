/*
 * Shows a paged, pull-to-refresh list of blogs in a vertical RecyclerView on top of a generic
 * list-fragment base. createViewModel builds the blogs view model from a factory fed by
 * createRestSource and gives the shared feed view model to the pager. setupRecyclerView makes the
 * adapter share the pager's paging status. Both lateinit fields must be assigned before
 * observeBlogUpdates runs, because it reads both.
 */
package com.ixnoto.viewer.explore.indexpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import blogs.BlogsAdapter
import blogs.BlogsViewModel
import blogs.BlogsViewModelFactory
import explore.ExploreListFragment as ListFragment
import com.ixnoto.core.models.Blog
import com.ixnoto.viewer.R
import decorations.SpacingItemDecoration
import app.banner.EmptyStateConfig as EmptyState
import app.banner.EmptyStateConfig.Builder as EmptyStateBuilder
import explore.ExploreListScreen
import feed.FeedViewModel
import feed.ListPager
import app.util.DensityUtils as ViewUtils

class BlogsFragment : ListFragment<Blog>(), ExploreListScreen {

    companion object {

        private const val ZERO_VALUE = 0

        fun newInstance(): BlogsFragment {
            return BlogsFragment()
        }
    }

    private val emptyState = EmptyStateBuilder().apply {
        setIcon(R.drawable.ic_photo)
        setMessage(R.string.no_blogs_yet)
    }.build()

    private val feedViewModel by viewModels<FeedViewModel>()

    /**
     * Built at construction with this fragment; its feedViewModel is attached later in
     * createViewModel.
     */
    private val blogsPager = ListPager(this, -1, null)

    /**
     * Assigned in createViewModel; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var blogsViewModel: BlogsViewModel
    /**
     * Assigned in setupRecyclerView.
     */
    private lateinit var blogsAdapter: BlogsAdapter

    override fun observeBlogUpdates() {
        super.observeBlogUpdates()
        blogsViewModel.blogUpdates.observe(viewLifecycleOwner) { blog ->
            val items = blogsAdapter.items
            // Returns -1 when no item has the updated id; with duplicate ids only the first match
            // is replaced. Example: ids [3, 7, 9] and an update for 7 give index 1.
            val index = items
                .indexOfFirst { item ->
                    blog.id == item.id
                }

            if (index != -1) {
                blogsAdapter.items[index] = blog
                // A non-null payload reports a partial change of one row instead of a full rebind
                // of the list.
                blogsAdapter.notifyItemChanged(index, Any())
            }
        }
    }

    override fun setupRecyclerView() {
        val context = requireContext()
        blogsAdapter = BlogsAdapter(context)
        blogsAdapter.pagingStatus = blogsPager.pagingStatus
        listAdapter = blogsAdapter

        with(recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())

            val lrt = ViewUtils.dpToPx(24)
            val tr = ViewUtils.dpToPx(16)
            addItemDecoration(SpacingItemDecoration(lrt, true, tr, 8))

            adapter = blogsAdapter

            // The label selects the fragment's own empty state rather than anything the
            // RecyclerView receiver could resolve to.
            setEmptyState(this@BlogsFragment.emptyState)
            setEmptyStateView(emptyStateView())

            setErrorState(this@BlogsFragment.errorState)

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun createViewModel(): BlogsViewModel {
        blogsViewModel = ViewModelProvider(
            this,
            BlogsViewModelFactory(createRestSource())
        )[BlogsViewModel::class.java]
        blogsPager.feedViewModel = feedViewModel
        return blogsViewModel
    }

    override fun getScreenPath() = "/explore/featured_blogs "

    override fun isPullToRefreshEnabled() = true

    /**
     * The animate flag is ignored. Every item is rebound after the adapter's pageSize is set to
     * itemCount.
     */
    override fun updateEmptyState(animate: Boolean, emptyState: EmptyState, itemCount: Int) {
        recyclerView.setEmptyState(emptyState)
        blogsAdapter.pageSize = itemCount
        blogsAdapter.notifyDataSetChanged()
    }

    override fun onPageSelected(page: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.title = getString(R.string.featured_blogs)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped before a new view
        // could be served stale entries.
        clearViewCache()
    }

    /**
     * Views already looked up by id in the current view hierarchy; misses are not cached.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns null when there is no view or the id is not found; misses are not stored, so later
     * calls retry.
     */
    override fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val foundView = view?.findViewById<View>(id) ?: return null
        viewCache[id] = foundView
        return foundView
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
