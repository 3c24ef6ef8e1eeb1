/*
 * Shows a paged list of items fetched through a ListViewModel. onCreateView binds the views, gets
 * the view model with a request built from the endpoint and params, observes its data and
 * messages, and starts the first fetch. dataObserver turns each resource status into adapter
 * changes, loading indicators, the empty state or a retry snackbar. Scroll and swipe events reach
 * the fragment through subscriber objects that hold it. search() switches to search mode and
 * resets the view model with a new request. onDestroyView disposes the subscriptions, drops the
 * snackbar and unbinds the views, so view fields are only valid between onCreateView and
 * onDestroyView.
 */
package com.ixnoto.ui.listfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestRequest;
import com.ixnoto.sdk.rest.NotificationSettingRequest;
import com.ixnoto.sdk.rest.Resource;
import com.ixnoto.ui.SnackbarLayoutBehavior;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.Refreshable;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.ui.recyclerview.PagedAdapter;
import com.ixnoto.ui.Scrollable;
import com.ixnoto.ui.events.RecyclerViewScrollEvents;
import com.ixnoto.ui.events.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.ConnectionChecker;
import com.ixnoto.viewer.search.SearchListener;
import com.ixnoto.viewer.shared.LoadingAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import common.ui.snackbar.SnackbarUtils;

import java.util.List;

/**
 * Base fragment for displaying a list of items. Classes extending
 * this fragment can configure it by overriding the following methods:
 * <p>
 *
 * ## Required Setup
 * - {@link ListFragment#initViews()} : Set up the views
 * - {@link ListFragment#getEndpoint()} : Endpoint used to fetch list items.
 *
 * ## Optional Overrides
 * - {@link ListFragment#getSearchEndpoint()} : Search endpoint used to fetch list items.
 * - {@link ListFragment#getPageCursor()} : Override to provide the initial page cursor.
 * - {@link ListFragment#getDefaultParams()} : Override to change default behaviour of query params.
 * - {@link ListFragment#onItemCountChanged(Integer)} : Override to perform actions upon number of items changing.
 *
 */
public abstract class ListFragment extends BaseFragment implements Scrollable, Refreshable, SearchListener {

    /**
     * The class name is used as a prefix for the argument keys below.
     */
    private static final String TAG = ListFragment.class.getSimpleName();
    /**
     * Argument key read in onCreate; its int is used as a Gravity value for the empty state view,
     * and 0, the default when missing, leaves the inflated layout unchanged.
     */
    public static final String EMPTY_STATE_POSITION_KEY = TAG + ".emptyStateViewPosition";
    /**
     * Argument key; true starts the fragment in search mode, in which createViewModel passes no
     * request to the view model.
     */
    public static final String SEARCH_MODE_KEY = TAG + ".isSearchMode";

    /**
     * Bound fields are set by ButterKnife in onCreateView and set to null by binder.unbind() in
     * onDestroyView.
     */
    @BindView(R.id.recycler_view)
    protected EmptyStateRecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.empty_state_view)
    protected EmptyStateView mEmptyStateView;

    @BindView(R.id.snackbar_layout)
    CoordinatorLayout mSnackbarLayout;

    // Empty State
    protected final EmptyStateView.EmptyStateConfig emptyStateConfig;
    /**
     * Gravity from the arguments; 0 means no override of the empty state layout.
     */
    private int emptyStateGravity;

    // Data
    protected PagedAdapter adapter;
    /**
     * Comes from ViewModelProviders, so this fragment gets back the same instance when its view is
     * recreated.
     */
    protected ListViewModel viewModel;
    protected NotificationSettingRequest queryParams;
    /**
     * Set by search() and sent as the "term" param by getParamsWithTerm.
     */
    protected String searchTerm;

    /**
     * Chooses between the search and normal endpoint and params in buildRequest.
     */
    protected boolean isSearchMode;

    // Views
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Returned by ButterKnife.bind; unbind is called once in onDestroyView.
     */
    private Unbinder binder;
    /**
     * Created in onCreateView; markLoading is called before a next-page fetch and clearLoading
     * after any result.
     */
    private RecyclerViewScrollEvents scrollEvents;
    /**
     * Created lazily by showErrorSnackbar and reused, and set to null in onDestroyView because it
     * is tied to mSnackbarLayout.
     */
    private Snackbar snackbar;

    // Subscription
    private h.b.c0.c_2 scrollSubscription;
    /**
     * These handles hold the scroll and refresh subscriptions made in onCreateView and are
     * disposed through RestManager.dispose in onDestroyView.
     */
    private h.b.c0.c_2 refreshSubscription;

    /**
     * The empty state config is built once per fragment: no-connection icon and title, and a retry
     * button handled by a RetryHandler that holds this fragment.
     */
    public ListFragment() {
        EmptyStateView.EmptyStateConfigBuilder emptyStateConfigBuilder = EmptyStateView.EmptyStateConfig.builder();
        emptyStateConfigBuilder.title(R.string.cannot_reach_500px);
        emptyStateConfigBuilder.icon(R.drawable.ic_noconnection);
        emptyStateConfigBuilder.buttonText(R.string.retry);
        emptyStateConfigBuilder.buttonClickListener(new RetryHandler(this));
        emptyStateConfig = emptyStateConfigBuilder.build();
    }

    /**
     * Registered with the view lifecycle owner, so it only gets updates while the view exists.
     */
    private Observer<Resource<List<?>>> dataObserver = new Observer<Resource<List<?>>>() {
        @Override
        public void onChanged(Resource<List<?>> resource) {
            switch (resource.getStatus()) {

                // Both loading cases only show a loading row when the adapter is a LoadingAdapter;
                // other adapters show nothing.
                case LOADING_NEXT_PAGE:
                case LOADING_INITIAL_PAGE:
                    if (adapter instanceof LoadingAdapter) {
                        ((LoadingAdapter) adapter).showLoading();
                    }
                    break;

                // SUCCESS reports the count and calls the refresh listener, then has no break and
                // falls through into SUCCESS_CACHE, so it also resets loading and replaces the
                // items; cached results skip the count and listener.
                case SUCCESS:
                    onItemCountChanged(viewModel.getItemCount());

                    // Callback for Swipe-to-refresh
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }

                case SUCCESS_CACHE:
                    resetLoadingState();
                    adapter.setItems(resource.getData());
                    break;

                // A failed next page keeps the loaded items and only shows the retry snackbar.
                case APPEND_ERROR:
                    resetLoadingState();
                    showErrorSnackbar();
                    break;

                // APPEND adds the new page to the end instead of replacing the list.
                case APPEND:
                    onItemCountChanged(viewModel.getItemCount());
                    resetLoadingState();
                    adapter.addItems(resource.getData());
                    break;

                // With no items the full empty state view is shown; with items the snackbar is
                // shown so the loaded list stays visible.
                case ERROR:
                    resetLoadingState();
                    if (((RecyclerView.Adapter) adapter).getItemCount() == 0) {
                        mRecyclerView.showEmptyState();
                    } else {
                        showErrorSnackbar();
                    }
                    break;

                // Any other status is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Observes the view model's messages; the observer holds this fragment.
     */
    private Observer<SnackbarUtils.StateMessage> stateObserver = new ErrorStateObserver(this);

    /**
     * Ends every loading indicator after a result: the swipe spinner, the scroll loading mark set
     * in onNearEnd, the loading row, and turns swipe refresh back on even if onCreateView left it
     * off.
     */
    private void resetLoadingState() {
        mRefreshLayout.setRefreshing(false);
        scrollEvents.clearLoading();
        setRefreshEnabled(true);
        if (adapter instanceof LoadingAdapter) {
            ((LoadingAdapter) adapter).hideLoading();
        }
    }

    /**
     * Gets the cache key of the current request.
     */
    protected String getCacheKey() {
        // Reads from the view model's current request, so it needs createViewModel to have run.
        return viewModel.getRequest().getCacheKey();
    }

    /**
     * Gets the query params of the current request.
     */
    protected NotificationSettingRequest getSessionParams() {
        return viewModel.getRequest().getParams();
    }

    /**
     * Gets the default query params including 'rpp' param
     */
    protected NotificationSettingRequest getDefaultParams() {
        // Default page size of 25 items per request, sent as "rpp".
        return new NotificationSettingRequest("rpp", 25);
    }

    /**
     * Gets the search query params including 'rpp' param and 'term' param
     */
    protected NotificationSettingRequest getParamsWithTerm() {
        // Starts from getDefaultParams so a subclass override also applies to search, and falls
        // back to empty params when that override returns null.
        NotificationSettingRequest params = getDefaultParams();
        if (params == null) {
            params = new NotificationSettingRequest();
        }
        // searchTerm is null here unless search() has set it.
        params.put("term", searchTerm);
        return params;
    }

    /**
     * Endpoint used to fetch the list items.
     */
    protected abstract String getEndpoint();

    /**
     * Override to provide the endpoint used in search mode.
     */
    protected String getSearchEndpoint() {
        return "";
    }

    /**
     * Override to set the initial page cursor for the requests.
     */
    protected String getPageCursor() {
        // Returning null leaves the page cursor on the request unset.
        return null;
    }

    /**
     * Delegates to the view model; the result arrives through dataObserver.
     */
    public void refresh() {
        viewModel.refresh();
    }

    /**
     * Called from onCreateView to set up the views of the extending class.
     */
    protected abstract void initViews();

    /**
     * Builds a request based on the current values. Automatically handles switch between
     * search endpoint and normal endpoint.
     */
    protected RestRequest buildRequest() {
        String endpoint;

        if (isSearchMode) {
            endpoint = getSearchEndpoint();
        } else {
            endpoint = getEndpoint();
        }

        // Search mode adds the term to the default params; normal mode uses the default params
        // alone.
        NotificationSettingRequest params = isSearchMode ? getParamsWithTerm() : getDefaultParams();

        RestRequest.RestRequestBuilder requestBuilder = RestRequest.builder();
        requestBuilder.url(endpoint);
        requestBuilder.params(params);
        requestBuilder.pageCursor(getPageCursor());
        // Paging style follows the endpoint: a cursor-paged endpoint reads its next cursor from
        // "nextPage" and uses no page numbers, any other endpoint uses page numbers; "page" is the
        // page key in both cases.
        requestBuilder.usePageNumbers(!RestRequest.isCursorPaged(endpoint));
        requestBuilder.nextPageKey(RestRequest.isCursorPaged(endpoint) ? "nextPage" : null);
        requestBuilder.pageKey("page");
        return requestBuilder.build();
    }

    protected ListViewModel createViewModel() {
        // In search mode the factory gets a null request, so no request is set until search()
        // calls resetWithRequest; if a view model already exists for this fragment, the factory is
        // not used and the old one is returned.
        viewModel = ViewModelProviders.of(this, new ListViewModelFactory(isSearchMode ? null : buildRequest()))
                .get(ListViewModel.class);
        return viewModel;
    }

    /**
     * Called with the number of items after a page has been loaded.
     */
    protected abstract void onItemCountChanged(Integer itemCount);

    /**
     * Returns early when the existing snackbar's i() check is true; otherwise the snackbar is
     * created once, with indefinite length and a retry action, and shown.
     */
    protected void showErrorSnackbar() {

        if (snackbar != null && snackbar.i()) {
            return;
        }

        if (snackbar == null) {
            snackbar = SnackbarUtils.make(
                    mSnackbarLayout, R.string.cannot_reach_500px, Snackbar.LENGTH_INDEFINITE);

            // The retry action goes to a SnackbarRetryListener that holds this fragment.
            snackbar.setAction(R.string.retry, new SnackbarRetryListener(this));
        }
        snackbar.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the fragment stays in list mode with gravity 0.
        Bundle b = getArguments();
        if (b != null) {
            isSearchMode = b.getBoolean(SEARCH_MODE_KEY, false);
            emptyStateGravity = b.getInt(EMPTY_STATE_POSITION_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_users, container, false);

        binder = ButterKnife.bind(this, view);

        // Setup viewmodel
        viewModel = createViewModel();
        // Observing with getViewLifecycleOwner removes both observers when the view is destroyed,
        // and the next onCreateView adds them again.
        viewModel.getData().observe(getViewLifecycleOwner(), dataObserver);
        viewModel.getMessages().observe(getViewLifecycleOwner(), stateObserver);

        // Setup views
        initViews();

        // Setup refresh layout
        setRefreshEnabled(false);

        // Setup snackbar layout
        SnackbarLayoutBehavior.attach(mSnackbarLayout);

        // Swipe refresh stays off when there is no connection until resetLoadingState turns it on
        // after a result.
        setRefreshEnabled(ConnectionChecker.isConnected());

        // Starts the first fetch directly, passing the recycler view as the clicked view.
        onRetryClicked(mRecyclerView);

        scrollEvents = RecyclerViewScrollEvents.create(mRecyclerView);

        // Adjust the empty state view
        if (emptyStateGravity != 0) {
            // Full width, wrapped height and the given gravity; a centered gravity also has its
            // top margin set to 0.
            FrameLayout.LayoutParams layoutParams
                    = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            emptyStateGravity);
            if (emptyStateGravity == Gravity.CENTER) {
                layoutParams.topMargin = 0;
            }
            mEmptyStateView.setLayoutParams(layoutParams);
        }

        // Create and map streams to subscribers
        scrollSubscription = scrollEvents.observe().subscribe(new ScrollEventSubscriber(this));
        // Scroll events go to a ScrollEventSubscriber and swipe gestures to a
        // RefreshEventSubscriber, each holding this fragment.
        refreshSubscription = SwipeRefreshEvents.create(mRefreshLayout)
                .subscribe(new RefreshEventSubscriber(this));

        // Marks the activity's app bar as selected whenever the list is not at its top; does
        // nothing while detached from an activity or when the app bar is absent.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                AppBarLayout app_bar_layout = activity.findViewById(R.id.app_bar_layout);
                if (app_bar_layout != null) {
                    // canScrollVertically(-1) is true when there is content above the visible
                    // part.
                    app_bar_layout.setSelected(recyclerView.canScrollVertically(-1));
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        RestManager.dispose(scrollSubscription);
        RestManager.dispose(refreshSubscription);

        // Dismisses and drops the snackbar, since it is bound to this view's layout.
        if (snackbar != null) {
            // The snackbar is dismissed and dropped so the next view creates a new one on its own
            // layout.
            snackbar.dismiss();
            snackbar = null;
        }

        // The adapter is detached from the recycler view before unbind sets the view fields to
        // null; setRefreshEnabled and scrollOffset check for null because of this.
        SnackbarLayoutBehavior.detach(mSnackbarLayout);
        mRecyclerView.setAdapter(null);
        binder.unbind();
    }

    public void showMessage(SnackbarUtils.StateMessage stateMessage) {
        // A message resource of 0 means there is nothing to show.
        if (stateMessage.getMessageRes() == 0) {
            return;
        }
        SnackbarUtils.makeFromMessage(mSnackbarLayout, stateMessage, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Marks scroll loading before fetching the next page; the mark is cleared in resetLoadingState
     * when any result or error arrives.
     */
    public void onNearEnd(Integer total) throws Exception {
        scrollEvents.markLoading();

        viewModel.fetch();
    }

    public void onRetryClicked(View clickedView) {
        viewModel.fetch();
    }

    /**
     * Fetches again and hides the snackbar; the field keeps the instance for the next error.
     */
    public void onSnackbarRetry(View clickedView) {
        viewModel.fetch();
        snackbar.dismiss();
    }

    public void scrollAfterLayout(Integer total) throws Exception {
        // Posting runs the scroll after the pending layout pass, once the new items are laid out.
        mRecyclerView.post(new ScrollToTopRunnable(this));
    }

    /**
     * The null check covers calls made while the view is unbound.
     */
    public void setRefreshEnabled(boolean isEnabled) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(isEnabled);
        }
    }

    /**
     * Clears the adapter and passes the new request to the view model.
     */
    protected void resetWithRequest(RestRequest request) {
        // The adapter is cleared first so old items are not shown while the new request loads.
        adapter.clear();
        viewModel.reset(request);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The listener is called on each later SUCCESS, and a fetch is started at once.
        onRefreshListener = listener;
        viewModel.fetch();
    }

    @Override
    public void scrollToTop() {
        // Logs the call with the concrete subclass name.
        Crashlytics.log(getClass().getSimpleName() + " - scrollToTop");
        scrollOffset(0, 0);
    }

    @Override
    public void scrollOffset(int currentOffset, int desiredOffset) {
        super.scrollOffset(currentOffset, desiredOffset);
        // Scrolls only when currentOffset is at most desiredOffset and the view exists; for
        // example (30, 50) puts item 0 at offset -30, 30 pixels above the top edge, and
        // scrollToTop's (0, 0) puts it flush with the top.
        if (currentOffset > desiredOffset || mRecyclerView == null || getView() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // LinearLayoutManager and its subclasses use scrollToPositionWithOffset, a
        // GreedoLayoutManager gets its own call with the same arguments, and any other layout
        // manager is not scrolled.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, -currentOffset);
        } else if (layoutManager != null && layoutManager instanceof GreedoLayoutManager) {
            ((GreedoLayoutManager) layoutManager).e(0, -currentOffset);
        }


    }

    @Override
    public void search(String term) {
        // Nothing here turns search mode off again, so later requests keep using the search
        // endpoint and term.
        isSearchMode = true;
        searchTerm = term;
        resetWithRequest(buildRequest());
        scrollToTop();
    }
}
