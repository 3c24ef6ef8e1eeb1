/*
 * Drives a paged list screen. Once the view exists, it binds the views, lets the subclass install
 * the adapter, wires pull-to-refresh and scroll paging, then starts the first load. Each load
 * builds one RestBinder request whose results come back through the listener, which stops the
 * spinners, replaces or extends the adapter's rows and asks the StreamRecyclerView to show the
 * rows, the empty state or the error state. Scroll paging reuses the current request, while a
 * refresh or a new search term drops it and builds another, so only one request is live at a time
 * until the view is destroyed.
 */
package app.common.ui.stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsTracker;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.rest.RestManager;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.sdk.rest.RestQueryMap;
import com.ixnoto.sdk.rest.RestSubscriber;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.rx.RecyclerViewPagination;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.search.SearchListener;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;

/**
 * A list of items of type T loaded from a REST endpoint of the API page by page (getEndpoint(), with getQueryParams()
 * for a query stream), refreshed by a pull when nested refreshing is on. The subclass sets up the list's adapter in
 * setupRecyclerView(); when a load ends, the list shows its empty or error state in place of no items. A search term
 * from the search screen switches the stream to getSearchPath().
 */
public abstract class StreamFragment<T> extends Fragment implements SearchListener {
    /**
     * Both views are usable only after onViewCreated has bound them; before that they are null,
     * which onSearch and setNestedRefreshing check.
     */
    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Must be set by setupRecyclerView, because the listener writes every loaded page into it.
     */
    protected StreamAdapter<T, ?> adapter;

    /**
     * Kept so that a value set before the view exists is applied when the view is made.
     */
    private boolean nestedRefreshing = true;
    private String searchQuery;
    private EmptyStateView emptyStateView;
    private Unbinder unbinder;
    /**
     * The current request: load replaces it, and page requests from scrolling go to whichever
     * request is current at that moment.
     */
    private RestBinder request;
    private RecyclerViewPagination pagination;
    private Disposable paginationSubscription;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stream, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setupRecyclerView and the lines below use the bound views.
        unbinder = ButterKnife.bind(this, view);
        emptyStateView = view.findViewById(R.id.empty_state_view);
        setupRecyclerView();
        mRefreshLayout.setEnabled(nestedRefreshing);
        // A pull starts over from the first page, and its result replaces the whole list.
        mRefreshLayout.setOnRefreshListener(this::load);
        pagination = RecyclerViewPagination.forRecyclerView(mRecyclerView);
        // Each page the scroll helper asks for marks the helper as loading until stopLoading
        // finishes it, then fetches the next page of the current request.
        paginationSubscription = pagination.pageRequests().subscribe(page -> {
            pagination.startLoading();
            request.loadNextPage();
        });
        // The first load uses whatever search term arrived before the view existed.
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back to the screen counts as another view; the path
        // and parameters are null unless a subclass overrides them.
        AnalyticsTracker.logEvent("Page View", getTrackingPath(), getTrackingParams(), null);
    }

    @Override
    public void onDestroyView() {
        // The paging subscription and the request are released before unbinding, so no late page
        // or result reaches views that are gone.
        RestManager.dispose(paginationSubscription);
        if (request != null) request.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }

    /** Sets the list's adapter, layout and states; runs once the views are bound. */
    public abstract void setupRecyclerView();

    public abstract String getStreamPath();

    /** Whether getQueryParams() go with the requests. */
    public boolean isQueryStream() {
        return false;
    }

    /** The endpoint of a search, or null where the stream has none. */
    public String getSearchPath() {
        return null;
    }

    /** The search term when there is one. */
    public RestQueryMap getQueryParams() {
        RestQueryMap params = new RestQueryMap();
        // Without a term the map is empty, and it is sent at all only when isQueryStream is true.
        if (searchQuery != null) params.put("term", searchQuery);
        return params;
    }

    public String getEndpoint() {
        // A term picks the search path only when the subclass has one: with term "cats" and a
        // search path, the search path is used; with no search path, the stream path stays and the
        // term goes only into a query stream's parameters.
        return searchQuery != null && getSearchPath() != null ? getSearchPath() : getStreamPath();
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public void onSearch(String searchTerm) {
        searchQuery = searchTerm;
        // Before the view exists the term is only stored, and the first load in onViewCreated
        // picks it up.
        if (mRecyclerView != null) load();
    }

    public void setNestedRefreshing(boolean nestedRefreshing) {
        this.nestedRefreshing = nestedRefreshing;
        if (mRefreshLayout != null) mRefreshLayout.setEnabled(nestedRefreshing);
    }

    public StreamRecyclerView getRecyclerView() {
        // The layout's list must be a StreamRecyclerView or this cast fails; the listener relies
        // on it for the empty and error states.
        return (StreamRecyclerView) mRecyclerView;
    }

    public EmptyStateView getEmptyStateView() {
        return emptyStateView;
    }

    public String getTrackingPath() {
        return null;
    }

    public HashMap<String, Object> getTrackingParams() {
        return null;
    }

    /** Loads the first page again; its items replace the list's. */
    private void load() {
        // The previous request is dropped first, so a slow answer for an old term or page cannot
        // overwrite the new list.
        if (request != null) request.unsubscribe();
        request = RestBinder.builder()
                .endpoint(getEndpoint())
                .params(isQueryStream() ? getQueryParams() : null)
                .listener(listener)
                .itemType(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])
                .paginated(true)
                .pageParam("page")
                .build();
        // Subscribing before load means the first page's result already has a listener to reach.
        request.subscribe();
        request.load();
    }

    private void stopLoading() {
        // Ends both the pull spinner and the scroll helper's loading mark, whichever of them
        // started the load.
        mRefreshLayout.setRefreshing(false);
        pagination.finishLoading();
    }

    private final RestSubscriber<T> listener = new RestSubscriber<T>() {
        @Override
        public void onItemsLoaded(List<T> items) {
            stopLoading();
            // A first page always replaces the rows, so a refresh or new search never mixes with
            // old rows; showLoaded comes after it because it counts the adapter's rows.
            adapter.setItems(items);
            getRecyclerView().showLoaded();
        }

        @Override
        public void onItemsAppended(List<T> items) {
            stopLoading();
            // An appended page only adds rows and leaves the empty or error view as it was.
            adapter.addItems(items);
        }

        @Override
        public void onError(Throwable e) {
            stopLoading();
            // When rows are already shown, for example after a failed later page, they stay and no
            // error view appears.
            getRecyclerView().showError();
        }
    };
}
