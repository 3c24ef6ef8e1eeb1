/*
 * Lists quests in a grid. It loads them from the /quests endpoint and drops any for which the user
 * is not within the geofence before handing them to the adapter. onCreateView sets up the toolbar
 * and the grid, then either rebuilds the request from a RestBinder saved in the state bundle or
 * builds a new one, and starts loading; pull-to-refresh reloads through the same request.
 * onDestroyView cancels the refresh subscription and unbinds the request. Tapping a quest opens
 * QuestFragment with that quest's id.
 */
package com.ixnoto.viewer.shared.quests;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.FragmentLauncher;
import com.ixnoto.network.models.Quest;
import com.ixnoto.sdk.rest.QueryParams;
import com.ixnoto.sdk.rest.QuestCallback;
import com.ixnoto.sdk.rest.QuestRequest;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.recyclerview.decoration.GridSpacingItemDecoration;
import com.ixnoto.ui.rx.RefreshObservables;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.ScrollCoordinator;

import java.util.ArrayList;
import java.util.List;

public class QuestListFragment extends BaseFragment {

    private static final String CLASS_NAME = QuestListFragment.class.getName();
    private static final String REST_BINDER_KEY = CLASS_NAME + ".REST_BINDER";

    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout) SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.top_toolbar) Toolbar mTopToolbar;
    private QuestsAdapter adapter;
    /**
     * Null from onDestroyView until the next onCreateView, which sets it either from saved state
     * or through loadQuests.
     */
    QuestRequest restRequest;
    private k.l refreshSubscription;
    private QuestCallback<Quest> questCallback = new QuestCallback<Quest>() {
        @Override
        public void onItemsLoaded(List<Quest> quests) {
            // The loaded list is filtered in place before it reaches the adapter.
            quests = keepWithinGeofence(quests);

            // Stops the refresh spinner after the first load and after every pull-to-refresh.
            mRefreshLayout.setRefreshing(false);
            adapter.setQuests(quests);
        }
    };
    /**
     * Opens QuestFragment with the quest id narrowed to an int.
     */
    private QuestsAdapter.OnQuestClickListener adapterListener = quest ->
            FragmentLauncher.launch(getActivity(), QuestFragment.class,
                    QuestFragment.makeArgs(quest.getId().intValue()));

    public static Fragment newInstance(Bundle args) {
        return new QuestListFragment();
    }

    public static Bundle makeArgs() {
        Bundle args = new Bundle();
        args.putBoolean(FragmentLauncher.EXTRA_SHOW_TOOLBAR, false);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quest_list, container, false);
        ButterKnife.bind(this, view);

        setupToolbar();
        setupRecyclerView();

        // A recreated fragment reuses the saved RestBinder. The callback is attached again because
        // it belongs to this fragment instance.
        if (savedInstanceState != null) {
            RestBinder restBinder =
                    (RestBinder) savedInstanceState.getSerializable(REST_BINDER_KEY);
            if (restBinder != null) {
                restRequest = QuestRequest.fromRestBinder(restBinder);
                restRequest.setCallback(questCallback);
            }
        }

        // Also taken when saved state exists but holds no binder.
        if (restRequest == null) {
            loadQuests();
        }

        // Runs on both paths, so the request is bound and loaded once each time the view is
        // created, including after a restore.
        startRefresh();

        setScrollCoordinator(ScrollCoordinator.getInstance());
        registerScrollableView(mRecyclerView);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store REST binder to be reused in onCreateView
        if (restRequest != null) {
            // Only the binder is saved, not the loaded quests. The quests are fetched again when
            // onCreateView runs.
            outState.putSerializable(REST_BINDER_KEY, restRequest.getRestBinder());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run while restRequest is still set. It sets the field to null, so the next
        // onCreateView restores or builds a fresh request.
        cancelRequests();
        ButterKnife.unbind(this);
    }

    private void setupToolbar() {
        ((android.support.v7.app.c_2) getActivity()).a(mTopToolbar);

        android.support.v7.app.a_2 actionBar = ((android.support.v7.app.c_2) getActivity()).g();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
            actionBar.c(false);
        }

        // The toolbar's navigation icon acts as the back button.
        mTopToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        mTopToolbar.setTitle(R.string.quests_title);
    }

    /**
     * Configures the RecyclerView with a new layout manager and adapter.
     */
    private void setupRecyclerView() {
        // Setup grid layout
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.people_grid_span_count)));

        // Set spacing between items
        int space = getResources().getDimensionPixelSize(R.dimen.people_fragment_card_spacing);
        mRecyclerView.a(new GridSpacingItemDecoration(space));

        // The click listener field is initialized when the fragment is constructed, so it already
        // exists here.
        adapter = new QuestsAdapter(adapterListener);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadQuests() {
        // The request is only built here. startRefresh binds it and loads it.
        restRequest = QuestRequest.builder()
                .endpoint("/quests")
                .params(new QueryParams())
                .callback(questCallback)
                .build();
    }

    /**
     * Each refresh event from the swipe layout loads whatever request restRequest holds at that
     * moment. The request is bound before its first load.
     */
    private void startRefresh() {
        // Reload the quests whenever the user pulls to refresh
        refreshSubscription = RefreshObservables.refreshes(mRefreshLayout)
                .c(integer -> restRequest.load());
        restRequest.bind();
        restRequest.load();
    }

    private void cancelRequests() {
        refreshSubscription.A_();
        restRequest.unbind();
        restRequest = null;
    }

    /**
     * Collects the quests outside the geofence first, then removes them all in one call, because
     * removing inside the for-each loop would throw ConcurrentModificationException on a standard
     * list. The list passed in is changed and returned. For example, with A, B and C where B is
     * outside the geofence, the result is A and C. An empty list comes back empty.
     */
    private List<Quest> keepWithinGeofence(List<Quest> quests) {
        List<Quest> questsToRemove = new ArrayList<>();
        for (Quest quest : quests) {
            if (!quest.isUserWithinGeofence()) {
                questsToRemove.add(quest);
            }
        }
        quests.removeAll(questsToRemove);
        return quests;
    }
}
