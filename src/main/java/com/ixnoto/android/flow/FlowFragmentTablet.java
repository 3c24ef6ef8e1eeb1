/*
 * Shows the flow on tablets as a ViewPager, where each page is a FlowTabletLayout built from a
 * short run of groups, with at most four photos per group. addFlow splits each loaded batch into
 * runs of 1–4 groups of random size and keeps the valid groups. It records every placed photo in
 * mFlow as a FlowPhoto tagged with its page index, so setNewPosition can turn a photo position
 * into a page. The adapter adds one trailing page while more data may come, and paging near the
 * end calls loadNextPage. showViews switches between the loading spinner, the pager and the empty
 * view according to mIsEmpty.
 */
package com.ixnoto.android.flow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixnoto.android.friendfinder.FriendFinderActivity;
import com.ixnoto.android.ui.widgets.FixedFragmentStatePagerAdapter;
import com.ixnoto.api.gson.FlowItemResult;
import com.ixnoto.api.gson.FlowResult;
import com.ixnoto.api.tasks.FlowTask;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Flow;
import com.ixnoto.model.FlowAction;
import com.ixnoto.model.FlowGroup;
import com.ixnoto.model.FlowPhoto;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowFragmentTablet extends FlowFragment implements ViewPager.OnPageChangeListener {

    private static final String INSTANCE_KEY_CURRENT_PAGE = "current_page";
    private static final String INSTANCE_KEY_TOTAL_PAGES = "total_pages";
    private ViewPager mPager;
    /**
     * -1 until the first load sets it to 0; after that it tracks the page currently shown or
     * scrolled.
     */
    private int mPrevCurrentPage = -1;
    private View mMainView;
    private int mTotalPages = 0;
    private View mEmpty;
    private ProgressBar mLoading;
    /**
     * Starts true, so showViews shows the empty view rather than the pager until a load says
     * otherwise.
     */
    private boolean mIsEmpty = true;
    /**
     * One layout per page, in page order; getCount and getItem read pages from this list.
     */
    private ArrayList<FlowTabletLayout> mFlowLayouts = new ArrayList<FlowTabletLayout>();
    private boolean initialLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new FlowViewPagerAdapter(getChildFragmentManager());
        mFlowTask = new FlowTask(this, mUserName);
        mFlowTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The fragment instance is retained across configuration changes, so mFlowLayouts and
        // mPrevCurrentPage survive and setupPager rebuilds the pager from them.
        setRetainInstance(true);
        View v = inflater.inflate(R.layout.fragment_flow, container, false);
        mMainView = v;
        setupEmptyViews(v);
        setupPager(v);
        return v;
    }

    private void setupEmptyViews(View v) {
        mLoading = (ProgressBar) v.findViewById(R.id.flow_loading);
        mEmpty = v.findViewById(R.id.flow_empty);

        if (!TextUtils.isEmpty(mUserName)) {
            mEmpty.findViewById(R.id.empty_flow_message).setVisibility(View.GONE);
            mEmpty.findViewById(R.id.find_friends).setVisibility(View.GONE);
        } else {
            mEmpty.findViewById(R.id.find_friends).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CredentialsManager.get500pxUser() != null) {
                        startActivity(new Intent(getActivity(), FriendFinderActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Resets the state and cancels the running task before a new one starts. It then clears
        // the pages and rebuilds the pager, which leaves only the trailing page (count 1) until
        // results arrive.
        mFlowEnded = false;
        mFlow = new Flow();
        mFlowTask.cancel(true);
        mFlowTask = new FlowTask(this, mUserName);
        mFlowTask.execute();
        mFlowLayouts.clear();
        setupPager(mMainView);
    }

    private void setupPager(View v) {

        mPager = (ViewPager) v.findViewById(R.id.view_pager_flow);
        mAdapter = new FlowViewPagerAdapter(getChildFragmentManager());
        mPager.setAdapter((FlowViewPagerAdapter) mAdapter);
        // Keeps two pages alive on each side of the current one.
        mPager.setOffscreenPageLimit(2);

        // Converts 82dp to pixels; at density 2.0 this is 164px. The negative margin makes
        // neighbouring pages overlap the current one by that amount.
        int dpMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82f,
                getResources().getDisplayMetrics());

        mPager.setPageMargin(-dpMargin);
        mPager.setOnPageChangeListener(this);

        // Views are shown only after a first load has set mPrevCurrentPage to 0 or higher.
        if (mPrevCurrentPage >= 0) {
            showViews(true);
        }

        if (initialLoad) {
            mPager.setCurrentItem(mPrevCurrentPage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {

            if (mPager != null) {
                savedInstanceState.putInt(INSTANCE_KEY_CURRENT_PAGE, mPager.getCurrentItem());
            }

            if (mAdapter != null) {
                savedInstanceState.putInt(INSTANCE_KEY_TOTAL_PAGES, ((FlowViewPagerAdapter) mAdapter).getCount());
            }
        }
    }

    @Override
    protected void setNewPosition(int newPosition) {

        // In this adapter the FlowPhoto group id holds the page index (set in addFlow), so the
        // photo position maps straight to a page. The page change is posted to run after the
        // pager's pending UI work.
        final int page = ((FlowPhoto) mFlow.getPhotos().get(newPosition)).getGroupId();

        mPager.post(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(page, false);
            }

        });
    }

    @Override
    public void onFlowLoaded(FlowResult flowWrapper) {

        // Null groups mean the flow has ended. The trailing page is then dropped from the count,
        // and the empty view shows only if no pages exist at all.
        if (flowWrapper != null && flowWrapper.getGroups() != null) {
            mLatestUpdateDate = flowWrapper.getFrom();
            mAdapter.addFlow(flowWrapper.getGroups());
        } else {
            mFlowEnded = true;
            ((FlowViewPagerAdapter) mAdapter).notifyDataSetChanged();
            mIsEmpty = mFlowEnded && mFlowLayouts.size() == 0;
            showViews(true);
        }
    }

    @Override
    public void onFlowLoadedFirstTime(FlowResult flowWrapper) {
        onFlowLoaded(flowWrapper);
        // Setting 0 here lets later setupPager calls show the views instead of the spinner.
        mPrevCurrentPage = 0;
        mIsEmpty = flowWrapper.getGroups() == null || flowWrapper.getGroups().size() == 0;
        showViews(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        mPrevCurrentPage = position;

        // Loads more when the page is within two of the count. For example, with 5 pages plus the
        // trailing page (count 6), positions 4 and up trigger it.
        if (position >= ((FlowViewPagerAdapter) mAdapter).getCount() - 2) {
            loadNextPage();
        }
    }

    @Override
    public void onPageSelected(int position) {

        mPrevCurrentPage = position;

        if (position >= ((FlowViewPagerAdapter) mAdapter).getCount() - 2) {
            loadNextPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * false shows only the spinner. true hides the spinner and shows either the empty view or the
     * pager, depending on mIsEmpty; the other view keeps its visibility.
     */
    private void showViews(boolean showViews) {

        mLoading.setVisibility(!showViews ? View.VISIBLE : View.GONE);

        if (!showViews) {
            mPager.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }

        if (mIsEmpty) {
            mEmpty.setVisibility(!showViews ? View.GONE : View.VISIBLE);
        } else {
            mPager.setVisibility(!showViews ? View.GONE : View.VISIBLE);
        }
    }

    private class FlowViewPagerAdapter extends FixedFragmentStatePagerAdapter implements FlowAdapterInterface {

        public FlowViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns {start, length} pairs covering 0..size. Each length is 1 to min(4, remaining),
         * and consecutive lengths differ unless only one item remains. For example, size 7 might
         * give {0,3},{3,4}. Size 0 gives an empty list.
         */
        private ArrayList<int[]> generatePagesNumber(int size) {
            ArrayList<int[]> groups = new ArrayList<int[]>();
            Random rand = new Random();
            int prev = 0;
            int gen = 0;
            int total = size;

            while (total > 0) {

                int next;
                int range = (total >= 4) ? 4 : total;
                next = rand.nextInt(range) + 1;

                while (prev == next && total != 1) {
                    next = rand.nextInt(range) + 1;
                }

                prev = next;
                total -= next;
                groups.add(new int[] {gen, next});
                gen += next;
            }

            return groups;
        }

        @Override
        public int getCount() {
            return mFlowEnded ? mFlowLayouts.size() : mFlowLayouts.size() + 1;
        }

        @Override
        public void reset() {
            // Shows the spinner, drops every page and swaps in a new adapter, which replaces
            // mAdapter as well.
            showViews(false);
            mFlowLayouts.clear();
            mFlowLayouts = new ArrayList<FlowTabletLayout>();
            mAdapter = new FlowViewPagerAdapter(getChildFragmentManager());
            mPager.setAdapter((FlowViewPagerAdapter) mAdapter);
        }

        @Override
        public int getItemPosition(Object object) {
            // Photo pages report their own index. Any other object, such as the trailing empty
            // page, returns POSITION_NONE, so the pager recreates it after notifyDataSetChanged.
            FlowFragmentTabletPage flowFragment = object instanceof FlowFragmentTabletPage ?
                    (FlowFragmentTabletPage) object : null;
            return flowFragment != null ? flowFragment.getPage() : POSITION_NONE;
        }

        @Override
        public void addFlow(ArrayList<FlowItemResult> flow) {

            ArrayList<int[]> groups = generatePagesNumber(flow.size());

            for (int[] info : groups) {

                // Takes the run of groups for this page. Invalid actions are dropped below, so a
                // run can shrink, and an empty run adds no page.
                List<FlowItemResult> flowGroups = flow.subList(
                        info[0], info[0] + info[1]);

                List<FlowGroup> list = new ArrayList<FlowGroup>(flowGroups.size());

                for (int i = 0; i < flowGroups.size(); i++) {

                    FlowItemResult currentItem = flowGroups.get(i);

                    if (FlowAction.isValidAction(currentItem.action)) {

                        FlowGroup flowGroup = new FlowGroup(currentItem);
                        ArrayList<Photo> photos = new ArrayList<Photo>();

                        for (int j = 0; j < currentItem.photos.size() && j < 4; j++) {

                            Photo p = currentItem.photos.get(j);

                            photos.add(p);
                        }

                        flowGroup.setPhotos(photos);
                        list.add(flowGroup);
                    }
                }

                if (list.size() > 0) {

                    FlowTabletLayout pageLayout = new FlowTabletLayout(list);

                    for (int i = 0; i < pageLayout.getFlowGroups().size(); i++) {

                        FlowGroup currentGroup = pageLayout.getFlowGroups().get(i);

                        // Registers only as many photos as the layout's item count for group i.
                        // Each photo's index is its position in mFlow. mFlowLayouts.size() is this
                        // page's index because the layout is added afterwards.
                        for (int j = 0; j < pageLayout.getItemLayout(i, 0).count; j++) {

                            Photo p = currentGroup.getPhotos().get(j);
                            p.index = mFlow.getPhotos().size();

                            mFlow.getPhotos().add(new FlowPhoto(mFlowLayouts.size(), p));
                        }
                    }

                    mFlowLayouts.add(pageLayout);
                }
            }

            if (mFlowEnded && mFlowLayouts.size() == 0) {
                mPager.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }

            notifyDataSetChanged();
        }

        @Override
        public String getTag(int position) {
            // The trailing page gets its own tag; for example, with 3 layouts, position 3 is
            // "emptypage3".
            if (position == mFlowLayouts.size()) {
                return "emptypage" + position;
            }
            return "photopage" + position;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == mFlowLayouts.size()) {
                return new EmptyFlowFragmentTabletPage();
            } else {
                return FlowFragmentTabletPage.newInstance(position, mFlowLayouts.get(position));
            }
        }

    }
}
