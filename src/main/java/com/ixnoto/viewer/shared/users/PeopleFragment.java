/*
 * Shows a grid of users loaded page by page from a REST endpoint picked by the content source:
 * DISCOVER builds its request in onCreate, while SEARCH waits for onSearch to supply a term.
 * onCreate resolves the source and builds or restores a paginated RestBinder. onCreateView binds
 * views, creates the adapter and starts that request, and startRequests and stopRequests connect
 * and disconnect the scroll-pagination and swipe-refresh streams. Every result goes to the single
 * listener, which clears loading indicators, logs searches and fills the adapter or shows an empty
 * or error state. Tapping a user caches it and opens its profile.
 */
package com.ixnoto.viewer.shared.users;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.utils.FragmentLauncher;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.sdk.rest.RestBinderState;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.sdk.rest.RestQueryMap;
import com.ixnoto.sdk.rest.RestSubscriber;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.Refreshable;
import com.ixnoto.ui.ScrollableToTop;
import com.ixnoto.ui.emptystate.EmptyStateView;
import decorations.SpacingItemDecoration;
import com.ixnoto.ui.rx.RecyclerViewPagination;
import com.ixnoto.ui.rx.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.search.SearchActivity;
import com.ixnoto.viewer.search.SearchListener;

import common.core.data.store.DataStore;
import common.core.utils.ErrorUtils;
import common.core.utils.analytics.SearchAnalytics;

import icepick.State;

import io.reactivex.disposables.Disposable;

import org.parceler.Parcels;

import java.util.Collections;
import java.util.List;

/**
 * Fragment used to display information about people
 */
public class PeopleFragment extends BaseFragment implements SearchListener, ScrollableToTop, Refreshable {

    /**
     * Bound in onCreateView and released by unbinder.unbind() in onDestroyView, so it is only
     * usable between those calls.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Kept across recreation by the Icepick helper and passed both to the adapter constructor and
     * to every setEmptyState call.
     */
    @State
    int mEmptyHeaderHeight = 0;

    /**
     * Picks the endpoint, whether a "term" parameter is added, and whether results are logged as
     * searches.
     */
    public enum UsersContentSource {
        DISCOVER,
        SEARCH
    }

    private static final String TAG = PeopleFragment.class.getName();
    /**
     * Bundle key for the RestBinderState written in onSaveInstanceState and read back in onCreate.
     */
    private static final String REST_BINDER_KEY = TAG + ".REST_BINDER";
    public static final String CONTENT_SOURCE_KEY = TAG + ".KEY_CONTENT_SOURCE";

    private static final EmptyStateView.Config EMPTY_STATE;

    static {
        EmptyStateView.ConfigBuilder builder = EmptyStateView.Config.builder();
        builder.setIconRes(R.drawable.ic_search_empty);
        builder.setTitleRes(R.string.no_people_found);
        builder.setSubtitleRes(R.string.try_a_different_search);
        EMPTY_STATE = builder.build();
    }

    /**
     * Outside SearchActivity this returns null, and that null is passed on to
     * adapter.setEmptyState when a load comes back empty.
     */
    private EmptyStateView.Config getEmptyState() {
        if (getActivity() instanceof SearchActivity) {
            return EMPTY_STATE;
        } else {
            return null;
        }
    }

    private UsersAdapter adapter;
    private ProgressDialog progressDialog;
    private RestBinder request;
    private Disposable paginationSubscription, refreshSubscription;
    private RecyclerViewPagination pagination;
    private Unbinder unbinder;
    private UsersContentSource contentSource;
    private String endpoint;
    private RestQueryMap queryParams;
    private Runnable onRefreshed;

    public static PeopleFragment newInstance() {
        return new PeopleFragment();
    }

    public static PeopleFragment newInstance(Bundle args) {
        PeopleFragment fragment = new PeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The enum is wrapped with Parcels.wrap, and onCreate reverses this with Parcels.unwrap under
     * the same key.
     */
    public static Bundle makeArgs(UsersContentSource source) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONTENT_SOURCE_KEY, Parcels.wrap(source));
        return bundle;
    }

    public static PeopleFragment newInstance(UsersContentSource source) {
        return PeopleFragment.newInstance(PeopleFragment.makeArgs(source));
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Without arguments contentSource stays null, so no endpoint or request is set up until
        // onSearch runs.
        if (getArguments() != null) {
            contentSource = Parcels.unwrap(getArguments().getParcelable(CONTENT_SOURCE_KEY));
            setEndpointForSource();
            createQueryParams(null);
        }
        // Only DISCOVER builds a request here; a saved binder state is preferred so paging
        // resumes, and the listener is set again because this fragment instance owns it.
        if (contentSource == UsersContentSource.DISCOVER) {
            if (savedState != null) {
                RestBinderState binder = (RestBinderState) savedState.getSerializable(REST_BINDER_KEY);
                if (binder != null) {
                    this.request = RestBinder.fromState(binder);
                    this.request.setListener(this.listener);
                }
            }
            if (this.request == null) {
                buildRequest();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_users, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView();

        // True only for the DISCOVER path at this point; a SEARCH fragment starts its requests
        // from onSearch.
        if (request != null) {
            startRequests();
        }
        showEmptyState(com.ixnoto.viewer.main.MainEmptyStates.initialState());
        attachRecyclerView(mRecyclerView);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored for any request, but onCreate reads it back only when the source is DISCOVER.
        if (request != null) {
            outState.putSerializable(REST_BINDER_KEY, request.getState());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (contentSource != null) {
            stopRequests();
        }
        // Dismisses a dialog left open by onSearch so it does not outlive the view; unbind runs
        // last because detachRecyclerView still uses mRecyclerView.
        hideProgressDialog();
        detachRecyclerView(mRecyclerView);
        unbinder.unbind();
    }

    private void setupRecyclerView() {
        Context context = getContext();
        GridLayoutManager lm = new GridLayoutManager(context, context.getResources().getInteger(R.integer.galleries_grid_span_count));
        mRecyclerView.setLayoutManager(lm);

        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.people_fragment_card_spacing);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));

        // The grid span count comes from resources, and each selected user is handed to
        // openProfile.
        adapter = new UsersAdapter(mEmptyHeaderHeight, null, getContext());
        adapter.setUserSelectionListener(user -> openProfile(user));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * contentSource must be non-null here, because switching on a null enum throws
     * NullPointerException.
     */
    private void setEndpointForSource() {
        switch (contentSource) {
            case SEARCH:
                endpoint = "/users/search";
                break;
            case DISCOVER:
                endpoint = "/discover/users";
                break;
        }
    }

    /**
     * Builds a new map each call, starting from the pair rpp, 20: onSearch("cats") gives rpp=20
     * and term=cats, while DISCOVER gives rpp alone.
     */
    private void createQueryParams(String term) {
        queryParams = new RestQueryMap("rpp", 20);
        if (contentSource == UsersContentSource.SEARCH) {
            queryParams.put("term", term);
        }
    }

    /**
     * Replaces the request field with a paginated binder that pages via the "page" parameter and
     * reports to the shared listener.
     */
    private void buildRequest() {
        RestBinder.Builder builder = RestBinder.builder();
        builder.endpoint(endpoint);
        builder.params(queryParams);
        builder.listener(listener);
        builder.paginated(true);
        builder.pageParam("page");
        request = builder.build();
    }

    private void startRequests() {
        // Keeps the thumbnails of an already stored user when a newer copy of it arrives
        DataStore.getInstance().registerMerger(User.class,
                (cachedUser, newUser) -> cachedUser != null ? newUser.withThumbnails(cachedUser.getThumbnails()) : newUser);
        // A fresh pagination and fresh subscriptions are created on every start; their handles are
        // kept so stopRequests can dispose them.
        pagination = RecyclerViewPagination.forRecyclerView(mRecyclerView);
        paginationSubscription = pagination.pageRequests().subscribe(s -> loadNextPage(s));
        refreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout).subscribe(s -> refreshData(s));

        request.subscribe();
        request.load();
    }

    /**
     * Does nothing while no request exists; otherwise expects startRequests to have run.
     */
    private void stopRequests() {
        if (request == null) {
            return;
        }
        // The stream subscriptions are disposed before the binder is unsubscribed.
        RestManager.dispose(paginationSubscription);
        RestManager.dispose(refreshSubscription);
        request.unsubscribe();
    }

    /**
     * Initialised with the fragment instance, so it already exists when onCreate and buildRequest
     * attach it to a binder.
     */
    private RestSubscriber<User> listener = new RestSubscriber<User>() {
        @Override
        public void onItemsAppended(List<User> items) {
            stopLoading();
            trackSearch();
            adapter.addItems(items);
        }

        @Override
        public void onItemsLoaded(List<User> items) {
            stopLoading();
            trackSearch();
            adapter.setItems(items);
            if (adapter.getContentItemCount() == 0) {
                showEmptyState(getEmptyState());
            }
        }

        @Override
        public void onError(Throwable e) {
            stopLoading();
            // Errors that are not displayable only stop the loading indicators and leave the list
            // as it is.
            if (ErrorUtils.isDisplayableError(e)) {
                showEmptyState(com.ixnoto.ui.recyclerview.RecyclerEmptyStates.ERROR);
            }
        }
    };

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void stopLoading() {
        hideProgressDialog();
        mRefreshLayout.setRefreshing(false);
        // Ends the loading started by loadNextPage; onRefreshed is cleared after it runs so a
        // later load does not call it again.
        pagination.finishLoading();
        if (onRefreshed != null) {
            onRefreshed.run();
            onRefreshed = null;
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getResources().getString(R.string.loading));
        progressDialog.show();
    }

    /**
     * Runs on every loaded or appended page, so each extra page of a search logs again with the
     * term and the binder's total.
     */
    private void trackSearch() {
        if (contentSource == UsersContentSource.SEARCH) {
            String searchTerm = (String) queryParams.get("term");
            Integer resultsTotal = (Integer) request.getTotalResults();
            SearchAnalytics.logSearch("people", searchTerm, resultsTotal);
        }
    }

    @Override
    public void onSearch(String searchTerm) {
        // The old request is stopped before its fields are replaced; contentSource is set before
        // setEndpointForSource and createQueryParams because both branch on it. For example,
        // calling onSearch("cats") from DISCOVER switches the endpoint to "/users/search" and
        // rebuilds the params.
        if (contentSource != null) {
            stopRequests();
        }
        showProgressDialog();
        contentSource = UsersContentSource.SEARCH;
        setEndpointForSource();
        createQueryParams(searchTerm);
        buildRequest();
        startRequests();
        scrollToTop();
    }

    /**
     * Pairs with finishLoading in stopLoading, which every listener callback reaches.
     */
    public void loadNextPage(Integer page) throws Exception {
        pagination.startLoading();
        request.loadNextPage();
    }

    /**
     * Fired by swipe-to-refresh; the spinner is cleared by stopLoading once the reload reports
     * back.
     */
    public void refreshData(Integer page) throws Exception {
        request.refresh();
    }

    /** Reloads from the first page; onRefreshed runs once the reload has ended. */
    @Override
    public void refresh(Runnable onRefreshed) {
        // Stored before the refresh starts so stopLoading can run it when the reload reports back.
        this.onRefreshed = onRefreshed;
        request.refresh();
    }

    @Override
    public void scrollToTop() {
        mRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter; a null config from
     * getEmptyState is passed through unchanged.
     */
    public void showEmptyState(EmptyStateView.Config emptyState) {
        if (adapter != null) {
            adapter.setEmptyStateEnabled(true);
            adapter.setEmptyState(emptyState, mEmptyHeaderHeight, getContext());
        }
    }

    public void openProfile(User user) {
        // Caches the user under a key built from its id, so id 42 gives "/user?id=42", then opens
        // ProfileFragment with the id and username.
        DataStore.getInstance().putItems("/user?id=" + user.getId(), Collections.singletonList(user));
        FragmentLauncher.launch(getActivity(), ProfileFragment.class, ProfileFragment.makeArgs(user.getId(), user.getUsername()));
    }

    /**
     * Single-method callback that receives the chosen User.
     */
    public interface UserSelectionListener {
        void onUserSelected(User user);
    }
}
