/*
 * Builds the discover screen: a featured-gallery pager followed by a popular section and a new
 * section, each filled by its own gallery request. The three requests are built once in onCreate.
 * onCreateView binds the views, wires the adapters and click handlers, starts all three fetches
 * and listens for pull-to-refresh and scrolling. Each fetch result or error comes back on the main
 * thread and decrements pendingRequests, and the refresh spinner stops only when that count
 * reaches zero. Taps open a gallery's detail, a profile, or the full list for a feature through
 * FragmentLauncher. onDestroyView disposes the subscriptions and removes the scroll listener
 * before it unbinds the views.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.utils.CollectionUtils;
import com.ixnoto.core.utils.FragmentLauncher;
import com.ixnoto.sdk.models.GalleriesResult;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.rest.GalleriesRequest;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.ScrollableToTop;
import com.ixnoto.ui.rx.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.ScrollCoordinator;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.shared.galleries.GalleriesFragment;
import com.ixnoto.viewer.shared.galleries.GalleryCardAdapter;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Discover galleries fragment which shows users an entry point for
 * featured, new, and popular galleries
 */
public class DiscoverGalleriesFragment extends BaseFragment implements ScrollableToTop {

    private static final String TAG = DiscoverGalleriesFragment.class.getName();

    @BindView(R.id.swipe_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.scroll_view) ScrollView mScrollView;
    @BindView(R.id.featured_galleries_viewpager) ViewPager mFeaturedViewPager;
    @BindView(R.id.popular_galleries_section) DiscoverGallerySectionView mPopularSectionView;
    @BindView(R.id.new_galleries_section) DiscoverGallerySectionView mFreshSectionView;
    @BindView(R.id.viewpager_indicator) CirclePageIndicator mPageIndicator;

    private Unbinder unbinder;
    private FeaturedPagerAdapter featuredAdapter;
    private GalleryCardAdapter freshAdapter;
    private GalleryCardAdapter popularAdapter;
    private GalleriesRequest featuredRequest;
    private GalleriesRequest popularRequest;
    private GalleriesRequest freshRequest;
    /**
     * Goes up by three per fetchGalleries and down by one per load or error. For example, a
     * refresh pulled while the first three are still pending takes it to 6, and the spinner stops
     * only after all six finish.
     */
    private int pendingRequests; // number of requests outstanding

    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * The scroll position at the last callback, used to turn absolute positions into per-event
     * deltas.
     */
    private int lastScrollY = 0;

    private boolean hasPendingRequests() {
        return pendingRequests > 0;
    }

    private io.reactivex.disposables.Disposable refreshSubscription;
    /**
     * Holds the three fetch subscriptions of the current view so that onDestroyView can cancel
     * them together.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public static DiscoverGalleriesFragment newInstance() {
        return new DiscoverGalleriesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The requests belong to the fragment and not to its view, so they are built once and
        // reused by every fetch and refresh.
        initRequests();
    }

    private void initRequests() {
        // Twenty galleries are requested per feature, but each section keeps only five of them.
        Integer NUM_THUMBNAILS = 20;
        Integer COVER_SIZE = 23;
        featuredRequest = new GalleriesRequest("feature", "editors",
                "rpp", NUM_THUMBNAILS,
                "cover_size", COVER_SIZE);
        popularRequest = new GalleriesRequest("feature", "popular",
                "rpp", NUM_THUMBNAILS,
                "cover_size", COVER_SIZE);
        freshRequest = new GalleriesRequest("feature", "fresh",
                "rpp", NUM_THUMBNAILS,
                "cover_size", COVER_SIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_galleries, container, false);
        // Must come before anything below, because every @BindView field stays null until this
        // binding runs.
        unbinder = ButterKnife.bind(this, view);

        featuredAdapter = new FeaturedPagerAdapter();
        // Listeners go into the adapter before it is attached, because instantiateItem copies them
        // onto each page when the page is created.
        featuredAdapter.setGalleryClickListener(new FeaturedGalleryClickListener(this));
        featuredAdapter.setProfileClickListener(new FeaturedProfileClickListener(this));
        mFeaturedViewPager.setAdapter(featuredAdapter);
        // The indicator is connected after the pager has its adapter, so it reads the adapter
        // through the pager.
        mPageIndicator.setViewPager(mFeaturedViewPager);

        // A new composite is made for each view because onDestroyView disposes the old one, and a
        // disposed composite disposes anything added to it afterwards.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        setupFreshSection();
        setupPopularSection();

        // Resets the count because the previous view's requests were disposed without their
        // callbacks running, which would leave a stale count.
        pendingRequests = 0;
        lastScrollY = 0;

        fetchGalleries();

        observeRefresh();

        scrollListener = new ScrollChangeListener(this);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        return view;
    }

    /**
     * Each request runs on the io scheduler and delivers on the main thread. Main-thread delivery
     * is posted, so callbacks cannot run ahead of the increment at the end when this is called on
     * the main thread.
     */
    private void fetchGalleries() {
        compositeDisposable.add(
                RestManager.getSharedInstance().getGalleries(featuredRequest)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new FeaturedLoadAction(this), new FeaturedErrorAction(this)));

        compositeDisposable.add(
                RestManager.getSharedInstance().getGalleries(popularRequest)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PopularLoadAction(this), new PopularErrorAction(this)));

        compositeDisposable.add(
                RestManager.getSharedInstance().getGalleries(freshRequest)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new FreshLoadAction(this), new FreshErrorAction(this)));

        pendingRequests += 3;
    }

    /**
     * A refresh simply fetches again; each result replaces its section's list when it arrives.
     */
    private void refreshGalleries() {
        fetchGalleries();
    }

    /**
     * The gallery and card listeners go to the adapter, and the more listener goes to both the
     * section's icon and its button.
     */
    private void setupFreshSection() {
        Context context = getContext();
        GalleryCardAdapter.GalleryClickListener galleryClickListener = new FreshGalleryClickListener(this);
        FreshCardClickListener cardClickListener = new FreshCardClickListener(this);
        View.OnClickListener moreClickListener = new FreshMoreClickListener(this);

        freshAdapter = new GalleryCardAdapter(R.layout.discover_gallery_card_view, context);
        freshAdapter.setGalleryClickListener(galleryClickListener);
        freshAdapter.setCardClickListener(cardClickListener);
        mFreshSectionView.setupSection(R.drawable.ic_discover_fresh_small, R.string.discover_galleries_new,
                R.string.discover_galleries_new_subtitle);
        mFreshSectionView.setGalleriesAdapter(freshAdapter);
        mFreshSectionView.setMoreOnClickListener(moreClickListener);
    }

    private void setupPopularSection() {
        Context context = getContext();
        GalleryCardAdapter.GalleryClickListener galleryClickListener = new PopularGalleryClickListener(this);
        PopularCardClickListener cardClickListener = new PopularCardClickListener(this);
        View.OnClickListener moreClickListener = new PopularMoreClickListener(this);

        popularAdapter = new GalleryCardAdapter(R.layout.discover_gallery_card_view, context);
        popularAdapter.setGalleryClickListener(galleryClickListener);
        popularAdapter.setCardClickListener(cardClickListener);
        mPopularSectionView.setupSection(R.drawable.ic_discover_popular_small, R.string.discover_galleries_trending,
                R.string.discover_galleries_trending_subtitle);
        mPopularSectionView.setGalleriesAdapter(popularAdapter);
        mPopularSectionView.setMoreOnClickListener(moreClickListener);
    }

    private void observeRefresh() {
        // Kept apart from compositeDisposable and released on its own in onDestroyView.
        refreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout)
                .subscribe(new RefreshAction(this));
    }

    /**
     * The gallery-click handlers for the featured, new and popular sections all open the same
     * detail screen for the gallery that was tapped.
     */
    public void onFeaturedGalleryClick(View view, Gallery gallery, int position) {
        openGallery(gallery);
    }

    public void onPopularProfileClick(int userId) {
        openProfile(userId);
    }

    public void onFreshGalleryClick(View view, Gallery gallery, int position) {
        openGallery(gallery);
    }

    public void onPopularGalleryClick(View view, Gallery gallery, int position) {
        openGallery(gallery);
    }

    /**
     * Reports signed deltas: moving from 100 to 160 passes 60, and moving back to 40 passes -120.
     */
    public void onScrolled() {
        int currentScrollY = mScrollView.getScrollY();
        ScrollCoordinator.getInstance().onScrolled(mScrollView, currentScrollY - lastScrollY);
        lastScrollY = currentScrollY;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subscriptions are released first so no callback reaches the views after they are
        // unbound; unbind runs last because removing the listener still needs mScrollView.
        RestManager.unsubscribe(refreshSubscription);
        compositeDisposable.dispose();
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        unbinder.unbind();
    }

    public void onProfileClick(int userId) {
        openProfile(userId);
    }

    public void onPopularMoreClick(View v) {
        openGalleries(GalleriesFragment.GalleryApiFeature.POPULAR);
    }

    /**
     * The spinner stops when this was the last outstanding request, and then five of the returned
     * items replace the featured pages.
     */
    public void onFeaturedLoaded(GalleriesResult galleriesResult) throws Exception {
        pendingRequests--;

        if (!hasPendingRequests()) {
            mRefreshLayout.setRefreshing(false);
        }

        List<Gallery> featuredGalleries = CollectionUtils.take(galleriesResult.getItems(), 5);
        featuredAdapter.setGalleries(featuredGalleries);
    }

    public void onFreshMoreClick(View v) {
        openGalleries(GalleriesFragment.GalleryApiFeature.FRESH);
    }

    public void onFreshLoaded(GalleriesResult galleriesResult) throws Exception {
        pendingRequests--;

        if (!hasPendingRequests()) {
            mRefreshLayout.setRefreshing(false);
        }

        List<Gallery> freshGalleries = CollectionUtils.take(galleriesResult.getItems(), 5);
        freshAdapter.setGalleries(freshGalleries);
    }

    /**
     * The refresh event's value is not used; any refresh event starts a new fetch.
     */
    public void onRefreshRequested(Integer integer) throws Exception {
        refreshGalleries();
    }

    /**
     * Errors also decrement the count; without that, a failed request would keep the spinner
     * running. The section keeps its earlier content.
     */
    public void onPopularError(Throwable throwable) throws Exception {
        pendingRequests--;
        if (!hasPendingRequests()) {
            mRefreshLayout.setRefreshing(false);
        }
        Log.w(TAG, "Threw error fetching popular galleries.", throwable);
    }

    public void onFeaturedError(Throwable throwable) throws Exception {
        pendingRequests--;
        if (!hasPendingRequests()) {
            mRefreshLayout.setRefreshing(false);
        }
        Log.w(TAG, "Threw error fetching featured galleries.", throwable);
    }

    public void onFreshError(Throwable throwable) throws Exception {
        pendingRequests--;
        if (!hasPendingRequests()) {
            mRefreshLayout.setRefreshing(false);
        }
        Log.w(TAG, "Threw error fetching fresh galleries.", throwable);
    }

    public void onPopularLoaded(GalleriesResult popularGalleriesResult) throws Exception {
        pendingRequests--;

        // Touches the spinner only while the refresh layout is still bound.
        if (!hasPendingRequests() && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }

        List<Gallery> popularGalleries = CollectionUtils.take(popularGalleriesResult.getItems(), 5);
        popularAdapter.setGalleries(popularGalleries);
    }

    private void openProfile(int userId) {
        // The profile is opened by user id alone, with null as the second argument.
        FragmentLauncher.launchFragment(getActivity(), ProfileFragment.class, ProfileFragment.makeArgs(userId, null));
    }

    @Override
    public void scrollToTop() {
        // Keeps the horizontal offset and resets only the vertical one.
        mScrollView.scrollTo(mScrollView.getScrollX(), 0);
    }

    private void openGallery(Gallery gallery) {
        // The detail screen is addressed by both the owner's user id and the gallery id.
        FragmentLauncher.launchFragment(getActivity(), GalleryDetailFragment.class, GalleryDetailFragment.newArgs(gallery.getUserId(), gallery.getId()));
    }

    private void openGalleries(GalleriesFragment.GalleryApiFeature feature) {
        FragmentLauncher.launchFragment(getActivity(), GalleriesFragment.class, GalleriesFragment.makeArgs(feature));
    }

    /**
     * Static, so the adapter holds no reference to the fragment; click handling reaches it only
     * through the listeners that are set on it.
     */
    private static class FeaturedPagerAdapter extends PagerAdapter {

        List<Gallery> galleries;

        public void setGalleries(List<Gallery> galleries) {
            this.galleries = galleries;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout's root must be a DiscoverGalleriesFeaturedPage, or the cast fails.
            DiscoverGalleriesFeaturedPage page = (DiscoverGalleriesFeaturedPage) inflater
                    .inflate(R.layout.discover_featured_gallery_page, container, false);
            page.bindGallery(galleries.get(position));

            page.setProfileClickListener(profileClickListener);
            page.setFeatureGalleryClickListener(galleryClickListener);

            container.addView(page);

            // The page itself serves as the key object, which isViewFromObject matches by
            // identity.
            return page;
        }

        @Override
        public int getCount() {
            // Reports zero pages until the first setGalleries call.
            return galleries == null ? 0 : galleries.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page after
            // notifyDataSetChanged, so a new list never leaves old pages in place.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((View) object);
        }

        private GalleryCardAdapter.GalleryClickListener galleryClickListener;
        public void setGalleryClickListener(GalleryCardAdapter.GalleryClickListener galleryClickListener) {
            this.galleryClickListener = galleryClickListener;
        }

        private DiscoverGalleriesFeaturedPage.ProfileClickListener profileClickListener;
        public void setProfileClickListener(DiscoverGalleriesFeaturedPage.ProfileClickListener profileClickListener) {
            this.profileClickListener = profileClickListener;
        }
    }

    /*
     * Accessor for calling the private openProfile from outside the fragment
     */

    static public void openProfileFor(DiscoverGalleriesFragment instance, int userId) {
        instance.openProfile(userId);
    }
}
