/*
 * A fragment that hides its search box and pairs a horizontal row of content-type labels with a
 * view pager of liked content; both start at index 2. Tapping a label moves the pager to that
 * page. The MostLikedCard methods use the binding and the pager adapter created in onViewCreated,
 * so they must run after it. Photo selection and multi-select mode are read from and pushed to the
 * cached page at index 2, while setupLimitedView sends empty-state settings to every child
 * fragment that listens for them.
 */
package com.ixnoto.viewer.renvirio

import android.content.Context
import android.app.SearchManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.banner.EmptyStateConfig
import app.util.dipToPx
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import databinding.FragmentSearchPhotosBinding
import app.home.tabs.EmptyStateListener
import app.home.tabs.ExplorePagerAdapter
import app.home.tabs.MostLikedCard
import decorations.SpacingItemDecoration as SpacingDecoration
import app.core.UserSessionStore as AppEnvironment

class AllLikedFragment : BaseViewBindingFragment<FragmentSearchPhotosBinding>(), MostLikedCard {
  /**
   * Assigned in onViewCreated; getSelectedPhotos and setupMultiSelect read it, so calling them
   * earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var likedContentsPagerAdapter: ExplorePagerAdapter
  var pageIndex: Int = 0
  var title: String? = null

  /**
   * Reads selection from the cached page at index 2 only; if that page is not a
   * RenviRioFragment or has not been created yet, the result is an empty list rather than null.
   */
  override fun getSelectedPhotos(): List<Photo> =
    (likedContentsPagerAdapter.getCachedFragment(2) as? RenviRioFragment)
      ?.renviRioFragment
      ?.selectedPhotos?.filterIsInstance<Photo>()
      .orEmpty()

  /**
   * Reloaded from preferences on each setupLimitedView call, falling back to false when the key is
   * absent.
   */
  var hideFreeTrial: Boolean = false

  /**
   * Config for no liked photos
   */

  private val tabConfig = EmptyStateConfig.Builder().apply {
    backgroundColorRes = 2131099963
    iconRes = R.drawable.ic_empty_liked_photo
    titleRes = R.string.mostLikedTitle
    titleStyleRes = R.style.SubtitleSmall
    titleColorRes = R.color.palette_black
    messageRes = R.string.emptyStateMostLiked
    onButtonClick = View.OnClickListener {
    }
  }.buildBanner()

  companion object {

    @JvmStatic
    fun newInstance(): AllLikedFragment {
      return AllLikedFragment()
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
  ): FragmentSearchPhotosBinding {
    return FragmentSearchPhotosBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.searchView.visibility = View.GONE
    // The clear button is the SearchView's own close button, looked up by id, and it starts
    // enabled only if the query already has text.
    val searchClearButton: ImageView = binding.searchView.findViewById(R.id.search_close_btn)
    searchClearButton.isEnabled = binding.searchView.query.isNotEmpty()
    binding.searchView.setOnQueryTextListener(
      object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = false

        // The clear button is only usable while there is text to clear
        override fun onQueryTextChange(newText: String?): Boolean {
          searchClearButton.isEnabled = !newText.isNullOrEmpty()
          return true
        }
      },
    )
    // Setting the query to "" fires onQueryTextChange with empty text, which disables this button
    // again.
    searchClearButton.setOnClickListener {
      binding.searchView.setQuery("", false)
    }
    binding.searchView.apply {
      // Expanding the view and then clearing focus shows the field without it holding input focus.
      isIconified = false
      clearFocus()
      val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
      setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
    }

    binding.recyclerView.apply {
      adapter = ContentTypesAdapter().apply {
        itemLabelIds = ExplorePagerAdapter.titleResIds

        // Only the new index is used; it drives the pager page directly.
        onItemSelected = { newSelectedIndex, oldSelectedIndex ->
          binding.viewPager.currentItem = newSelectedIndex
        }
      }
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
      addItemDecoration(SpacingDecoration(8.dipToPx()))
    }

    // trial tips
    binding.trialTipsView.setContent(
      getString(R.string.me_photo_tip_title) to getString(R.string.me_photo_tip_content),
    )
    binding.trialTipsView.closeClickEvent = {
    }
    binding.trialTipsView.setOnClickListener {
    }
    binding.viewMoreButton.setOnClickListener {
    }
    likedContentsPagerAdapter = ExplorePagerAdapter(
      requireContext(),
      childFragmentManager,
    )
    binding.viewPager.apply {
      adapter = likedContentsPagerAdapter
      // Keeps pages within four positions of the current one alive, so the page at index 2 stays
      // retained while nearby pages are shown.
      offscreenPageLimit = 4
      addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
          position: Int,
          positionOffset: Float,
          positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) = Unit
      })
      // Index 2 is the same page that getSelectedPhotos and setupMultiSelect read.
      currentItem = 2
    }
    // The label row is moved to index 2 by hand so it matches the pager's starting page.
    val defaultAdapter = binding.recyclerView.adapter as ContentTypesAdapter
    val old = defaultAdapter.selectedIndex
    defaultAdapter.selectedIndex = 2
    // Both the old and the new rows are redrawn so the previous highlight clears; if old is
    // already 2, the same row is simply refreshed twice.
    defaultAdapter.notifyItemChanged(old)
    defaultAdapter.notifyItemChanged(defaultAdapter.selectedIndex)
    binding.recyclerView.scrollToPosition(2)
  }

  override fun setupTrialBanner(show: Boolean) {
  }

  override fun setupLimitedView(status: Boolean) {
    binding.searchView.visibility = View.GONE
    binding.viewMoreButton.visibility = if (status) View.VISIBLE else View.GONE
    hideFreeTrial =
      AppEnvironment.getInstance().preferences.getBoolean("hideFreeTrial", false)
    // A missing current user counts as not qualified.
    var showFreeTrial = User.getCurrentUser()?.freeTrialQualification ?: false
    // Tips appear only when the user qualifies and the stored hideFreeTrial flag is false.
    binding.trialTipsView.visibility = if (showFreeTrial && !hideFreeTrial) View.VISIBLE else View.GONE

    // Every child fragment implementing EmptyStateListener gets the status, the shared tabConfig
    // and 10 when status is true, otherwise 0.
    childFragmentManager.fragments.forEach { fragment ->
      (fragment as? EmptyStateListener)?.onEmptyStateChanged(
        status,
        tabConfig,
        if (status) 10 else 0,
      )
    }
  }

  /**
   * The disable view covers the screen while multi-select is on; if the page at index 2 is not a
   * cached RenviRioFragment, this is the only change made.
   */
  override fun setupMultiSelect(status: Boolean) {
    binding.disableView.visibility = if (status) View.VISIBLE else View.GONE

    (likedContentsPagerAdapter.getCachedFragment(2) as? RenviRioFragment)?.apply {
      loading = status
      // Multi-select switches both the fragment and its adapter to mode 2, and mode 3 restores
      // them; leaving multi-select also drops the current selection.
      renviRioFragment.layoutType = if (status) 2 else 3
      renviRioFragment.photoAdapter?.viewMode = if (status) 2 else 3
      if (!status) renviRioFragment.photoAdapter?.clearSelection()
    }
  }
}
