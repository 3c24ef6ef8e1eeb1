/*
 * Hosts the recommendation pages in a ViewPager with tabs, wrapped in a pull-to-refresh layout. A
 * pull becomes an event from SwipeRefreshEvents, which asks the current page to refresh and stops
 * the spinner through stopRefreshing once the page calls back. Selecting a tab, or a scroll-to-top
 * request from outside, makes the current page scroll to its top if it supports that. The adapter
 * reports page changes to onPageSelected, which allows pulling only on the first page.
 */
package com.ixnoto.viewer.shared.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.utils.BundleKeys;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.PageSelectionListener;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.Refreshable;
import com.ixnoto.ui.ScrollableToTop;
import com.ixnoto.ui.rx.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.recommendations.RecommendationsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import app.core.AppGlobals;

import io.reactivex.disposables.Disposable;

public class RecommendationsFragment extends Fragment implements ScrollableToTop, PageSelectionListener {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.swipe_layout)
    PxSwipeToRefreshLayout mRefreshLayout;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.tablayout_container)
    ViewGroup mTabLayoutContainer;

    private RecommendationsPagerAdapter mPagerAdapter;
    private Unbinder mUnbinder;
    /**
     * Kept so onDestroyView can dispose the refresh-event stream before the views are unbound.
     */
    private Disposable mRefreshSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommendations, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mPagerAdapter = new RecommendationsPagerAdapter(getChildFragmentManager());
        mPagerAdapter.setPageSelectionListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of count minus one keeps every page alive: with three pages the pager retains
        // two off-screen pages, so switching tabs does not destroy the others.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);

        mTabLayout.setupWithViewPager(mViewPager);
        // This extends the pager-syncing listener instead of replacing it: super keeps the pager
        // in step with the tab, and only after that is the newly current page asked to scroll to
        // top.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                refreshCurrentPage();
            }
        });

        String title = AppGlobals.getAppContext().getString(R.string.recommendations_title);
        getActivity().setTitle(title);

        subscribeRefresh();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RestManager.dispose(mRefreshSubscription);
        mUnbinder.unbind();
    }

    /**
     * The current page must implement Refreshable, since the cast is unchecked. The callback lets
     * the page end the spinner once its own reload finishes; the index from the event is not used.
     */
    public void onRefreshRequested(Integer index) throws Exception {
        BaseFragment fragment = currentPage();
        ((Refreshable) fragment).refresh(this::stopRefreshing);
    }

    @Override
    public void onPageSelected(int position, int numPages, BaseFragment currentPage) {
        // Pull-to-refresh works only on the first page (position 0) and is disabled on every other
        // page.
        mRefreshLayout.setEnabled(position == 0);
    }

    @Override
    public void scrollToTop() {
        refreshCurrentPage();
    }

    /**
     * Default arguments carrying the recommendations flag; the no-argument newInstance uses them.
     */
    public static Bundle makeArgs() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BundleKeys.KEY_RECOMMENDATIONS, true);
        return bundle;
    }

    public static RecommendationsFragment newInstance() {
        return newInstance(makeArgs());
    }

    public static RecommendationsFragment newInstance(Bundle args) {
        RecommendationsFragment fragment = new RecommendationsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    private BaseFragment currentPage() {
        return mPagerAdapter.getFragment(mViewPager.getCurrentItem());
    }

    private void refreshCurrentPage() {
        BaseFragment fragment = currentPage();
        // Pages that do not implement ScrollableToTop are left as they are.
        if (fragment instanceof ScrollableToTop) {
            ((ScrollableToTop) fragment).scrollToTop();
        }
    }

    private void subscribeRefresh() {
        mRefreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout)
                .subscribe(this::onRefreshRequested);
    }
}
