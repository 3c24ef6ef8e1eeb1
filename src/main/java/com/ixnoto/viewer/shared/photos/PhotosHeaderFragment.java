/*
 * Shows a photo-category header above a tabbed pager of photo pages, filled from a DiscoverItem
 * read from the arguments that makeArgs builds. onCreate restores the item, and onCreateView binds
 * the views, builds the pager and tabs and calls bindHeader. bindHeader either styles a plain
 * toolbar for gear items or shows a cover image, loaded directly or fetched through RestManager
 * first. Pull-to-refresh gestures reach refreshCurrentPage, which refreshes the visible page and
 * rebinds the header. onDestroyView releases the two request handles, the pager adapter, the
 * action bar and the view bindings in turn.
 */
package com.ixnoto.viewer.shared.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.h.r.f0;
import b.h.r.x;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.core.utils.FragmentArgs;
import com.ixnoto.core.utils.ViewUtils;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.Refreshable;
import com.ixnoto.ui.Scrollable;
import com.ixnoto.ui.bindings.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.discover.filters.DiscoverFilterFragment;
import com.ixnoto.viewer.main.ConnectionChecker;
import com.ixnoto.viewer.main.FeatureFlags;
import com.ixnoto.viewer.main.MainPagerFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import icepick.Icepick;

public class PhotosHeaderFragment extends Fragment implements Scrollable, AppBarLayout.OnOffsetChangedListener {

  private static final String CLASS_NAME = PhotosHeaderFragment.class.getName();

  /**
   * Prefixed with the full class name to keep it apart from keys other classes put in the same
   * Bundle.
   */
  private static final String DISCOVER_ITEM_KEY = CLASS_NAME + ".DISCOVER_ITEM";

  @BindView(R.id.imageview_cover)
  ImageView mCoverImageView;

  @BindView(R.id.viewpager)
  ViewPager mViewPager;

  @BindView(R.id.swipe_layout)
  PxSwipeToRefreshLayout mRefreshLayout;

  @BindView(R.id.tablayout)
  TabLayout mTabLayout;

  @BindView(R.id.top_toolbar)
  Toolbar mTopToolbar;

  @BindView(R.id.imageview_avatar)
  ImageView mAvatarImageView;

  @BindView(R.id.textview_title)
  TextView mDiscoverTitle;

  @BindView(R.id.textview_subtitle)
  TextView mDiscoverSubtitle;

  @BindView(R.id.app_bar_layout)
  AppBarLayout mAppbarLayout;

  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout mCollapsingToolbar;

  /**
   * Built in onCreateView; getCurrentFragment asks it for the page at the pager's current index.
   */
  private PhotosHeaderPagerAdapter mPagerAdapter;

  /**
   * Handle for the cover URL request started in bindHeader; passed to RestManager.dispose in
   * onDestroyView.
   */
  private h.b.c0.c_2 mCoverRequest;

  private DiscoverItem mDiscoverItem;

  /**
   * Positive distance the app bar was last collapsed by, kept by onOffsetChanged; it starts at 0
   * and is not reset when the bar returns to offset 0.
   */
  private int mLastOffset;

  /**
   * Despite its name, holds the pull-to-refresh subscription made in subscribeToRefresh, not the
   * cover request.
   */
  private h.b.c0.c_2 mCoverSubscription;

  private Unbinder mUnbinder;

  /**
   * Needs the views bound and mDiscoverItem set. Called from onCreateView, after each refresh and
   * after a successful filter result.
   */
  private void bindHeader() {
    if (mDiscoverItem.getType() == DiscoverItem.Type.GEAR) {
      setupGearToolbar();
    } else {
      String coverUrl = mDiscoverItem.getCoverUrlLarge();
      // onCoverUrlLoaded stores the fetched URL on the item, so later calls take the direct-load
      // branch; request errors go to ignoreError and leave the cover empty.
      if (coverUrl == null) {
        // we currently don't have the cover image url, make a call to get it
        mCoverRequest = RestManager.getInstance()
            .getCoverUrl(mDiscoverItem, 23)
            .b(h.b.l0.b_2.b())
            .a(h.b.b0.b.a_2.a())
            .a(this::onCoverUrlLoaded, PhotosHeaderFragment::ignoreError);
      } else {
        // known cover image url from object, load it directly
        d.i.u.g.e_2.a().a(coverUrl, mCoverImageView);
      }
    }

    int iconResource = mDiscoverItem.getIconResource();
    // -1 marks an item without an icon; the avatar is then hidden and the title gets a 12 dp top
    // margin, converted to pixels for the current display.
    if (iconResource != -1) {
      mAvatarImageView.setImageDrawable(getResources().getDrawable(iconResource));
    } else {
      mAvatarImageView.setVisibility(View.GONE);
      ((LinearLayout.LayoutParams) mDiscoverTitle.getLayoutParams())
          .topMargin = DisplayUtils.dpToPx(12.0f, getContext());
    }

    // An empty subtitle hides the view rather than leaving a blank line.
    if (!mDiscoverItem.getSubtitle().equals("")) {
      mDiscoverSubtitle.setText(mDiscoverItem.getSubtitle());
    } else {
      mDiscoverSubtitle.setVisibility(View.GONE);
    }

    mDiscoverTitle.setText(mDiscoverItem.getTitle());
  }

  private BaseFragment getCurrentFragment() {
    return mPagerAdapter.getPage(mViewPager.getCurrentItem());
  }

  /**
   * Gear items show no cover: the title moves into the visible top toolbar with a white background
   * and dark text, and the collapsing area is resized to wrap its content.
   */
  private void setupGearToolbar() {
    mCoverImageView.setVisibility(View.GONE);
    setupToolbar();
    mTopToolbar.setTitle(mDiscoverItem.getTitle());
    mDiscoverTitle.setVisibility(View.GONE);
    mTopToolbar.setTitleTextColor(b.h.j.a_2.a(getContext(), R.color.very_dark_grey));
    mTopToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    mTopToolbar.setBackgroundColor(b.h.j.a_2.a(getContext(), R.color.white));
    AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
    mCollapsingToolbar.setLayoutParams(params);
    mAppbarLayout.setFitsSystemWindows(false);
  }

  /**
   * Decides whether onCreateView sets up the toolbar; the gear path calls setupToolbar regardless.
   */
  private boolean isInMainPager() {
    return getParentFragment() instanceof MainPagerFragment;
  }

  /**
   * Only pages that implement Scrollable are scrolled; the app bar is then expanded too, so the
   * header shows again along with the page top.
   */
  private void scrollCurrentToTop() {
    BaseFragment currentFragment = getCurrentFragment();

    if (currentFragment instanceof Scrollable) {
      com.crashlytics.android.a_2.a(currentFragment.getClass().getSimpleName() + " - scrollToTop");
      ((Scrollable) currentFragment).scrollToTop();
      mAppbarLayout.setExpanded(true);
    }
  }

  /**
   * The host activity must be an AppCompatActivity or these casts fail. The options menu, and so
   * the filter action, is turned on only when the filtering feature flag is set and the item is
   * filterable.
   */
  private void setupToolbar() {
    mTopToolbar.setVisibility(View.VISIBLE);
    ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(mTopToolbar);
    androidx.appcompat.app.ActionBar supportActionBar =
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.d(true);
      supportActionBar.e(true);
      supportActionBar.f(false);
    }

    mTopToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

    if (FeatureFlags.Companion.isFilteringEnabled() && DiscoverItem.isFilterable(mDiscoverItem)) {
      setHasOptionsMenu(true);
    }
  }

  /**
   * Each refresh gesture from the layout calls refreshCurrentPage; the subscription is kept for
   * disposal in onDestroyView.
   */
  private void subscribeToRefresh() {
    mCoverSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout).subscribe(this::refreshCurrentPage);
  }

  /**
   * Builds what onCreate reads back: the item under DISCOVER_ITEM_KEY, passed through o.c.h_2.a
   * going in and read through the same helper coming out, plus FragmentArgs.FLAG_KEY set to true.
   */
  public static Bundle makeArgs(DiscoverItem discoverItem) {
    Bundle args = new Bundle();
    args.putParcelable(DISCOVER_ITEM_KEY, o.c.h_2.a(discoverItem));
    args.putBoolean(FragmentArgs.FLAG_KEY, true);
    return args;
  }

  public static PhotosHeaderFragment newInstance(DiscoverItem discoverItem) {
    return newInstance(makeArgs(discoverItem));
  }

  /**
   * Success callback of the cover request; the URL is cached on the item before the image is
   * loaded, so a later bindHeader skips the request.
   */
  public void onCoverUrlLoaded(String url) throws Exception {
    mDiscoverItem.setCoverUrlLarge(url);
    d.i.u.g.e_2.a().a(url, mCoverImageView, R.color.pxGrey);
  }

  public void hideRefreshing() {
    mRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Make the status bar translucent for everything except gear items.
    if (mDiscoverItem.getType() != DiscoverItem.Type.GEAR) {
      ViewUtils.setTranslucentStatusBar(true, getActivity().getWindow());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 111 is the request code onOptionsItemSelected starts the filter screen with; a result
    // without extras leaves the header unchanged.
    if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
      if (data.getExtras() == null) return;
      // Clearing the cached URL sends bindHeader down the request branch, so the cover is fetched
      // again.
      mDiscoverItem.setCoverUrlLarge(null);
      bindHeader();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Icepick.restoreInstanceState(this, savedInstanceState);

    if (getArguments() != null) {
      mDiscoverItem = o.c.h_2.a(getArguments().getParcelable(DISCOVER_ITEM_KEY));
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_filter_action, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_photos_header, container, false);

    mUnbinder = ButterKnife.bind(this, rootView);

    // The adapter takes mDiscoverItem, so onCreate must already have restored it from the
    // arguments.
    mPagerAdapter = new PhotosHeaderPagerAdapter(getChildFragmentManager(), mDiscoverItem);

    mViewPager.setAdapter(mPagerAdapter);
    // Keeps every page alive off screen: with 3 pages the limit is 2, which covers the distance
    // from any page to any other.
    mViewPager.setOffscreenPageLimit(mPagerAdapter.getPageCount() - 1);

    mTabLayout.setupWithViewPager(mViewPager);
    // The tabs are linked to the pager in either case; the adapter only decides whether they are
    // visible.
    mTabLayout.setVisibility(mPagerAdapter.shouldShowTabs() ? View.VISIBLE : View.GONE);

    if (isInMainPager()) {
      // Set up the toolbar only when inside the main pager
      setupToolbar();
    }

    // on tab selection, scroll the current page to top
    mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
      // The override keeps the base pager handling and then scrolls the now current page to top.
      @Override
      public void a(TabLayout.Tab tab) {
        super.a(tab);
        scrollCurrentToTop();
      }
    });

    if (mDiscoverItem != null) {
      bindHeader();
    }

    if (mDiscoverItem.getType() != DiscoverItem.Type.GEAR) {
      // Gear items skip this; for the rest, onApplyWindowInsets is handed to x.a together with the
      // refresh layout.
      x.a(mRefreshLayout, this::onApplyWindowInsets);
    }

    // Subscribed last, once mRefreshLayout is bound.
    subscribeToRefresh();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Both handles are released before unbind nulls the views that onCoverUrlLoaded and
    // refreshCurrentPage touch, and setAdapter(null) must also run before unbind clears
    // mViewPager.
    RestManager.dispose(mCoverSubscription);
    RestManager.dispose(mCoverRequest);
    mRefreshLayout.release();
    mViewPager.setAdapter(null);
    ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(null);
    mUnbinder.unbind();
    // Undoes the translucent status bar that onActivityCreated sets for non-gear items.
    ViewUtils.setTranslucentStatusBar(false, getActivity().getWindow());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The result comes back to onActivityResult under request code 111; any other item is reported
    // as unhandled.
    if (item.getItemId() == R.id.action_filters) {
      HeadlessFragmentStackActivity.startForResult(getActivity(), DiscoverFilterFragment.class,
          null, 111);
      return true;
    }

    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
    mAppbarLayout.b(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    mAppbarLayout.a(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Icepick.saveInstanceState(this, outState);
  }

  public static PhotosHeaderFragment newInstance(Bundle arguments) {
    PhotosHeaderFragment fragment = new PhotosHeaderFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public f0 onApplyWindowInsets(View v, f0 insets) {
    // replace the insets with a top inset of the status bar height
    return insets.a(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
  }

  /**
   * The current page must implement Refreshable or the cast throws. The spinner is hidden in the
   * callback whether or not it reports an error, while the header is rebound at once without
   * waiting for that callback.
   */
  public void refreshCurrentPage(Integer position) throws Exception {
    ((Refreshable) getCurrentFragment()).refresh((discoverItem, throwable) -> {
      hideRefreshing();
    });

    if (mDiscoverItem != null) {
      bindHeader();
    }
  }

  public void onNavigationClicked(View v) {
    getActivity().onBackPressed();
  }

  @Override
  public void scrollToTop() {
    scrollCurrentToTop();
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // Disable the refresh control when you collapse the toolbar
    boolean shouldEnabled = verticalOffset == 0;
    // Refresh is allowed only at offset 0, the fully expanded bar, and setEnabled runs only when
    // that state changes.
    if (mRefreshLayout.isEnabled() != shouldEnabled) {
      mRefreshLayout.setEnabled(shouldEnabled);
    }

    // Report the scrolled distance and the change since the last offset.
    if (verticalOffset < 0) {
      // Example: with a stored distance of 10, an offset of -40 reports 40 and a change of 30,
      // then stores 40; an offset of 0 reports nothing.
      verticalOffset = -1 * verticalOffset;
      ConnectionChecker.getInstance().onScrolled(verticalOffset, verticalOffset - mLastOffset,
          null);
      mLastOffset = verticalOffset;
    }
  }

  /**
   * Error consumer for the cover url request; errors are ignored.
   *
   * @param throwable a Throwable
   * @throws Exception to satisfy the functional interface
   */
  static void ignoreError(Throwable throwable) throws Exception {
  }
}
