/*
 * Shows the discover feed of grouped photos in a vertical list and, when the feed contains an
 * around-me group, also fetches photos near the device. The discover request's callback appends
 * each page to the adapter and scans it for an around-me group. When it finds one, it stores that
 * group's URL and either asks for the fine-location permission or stores NO_LOCATION. Once
 * permission is held, subscribeLocation takes one location fix and points the geolocation request
 * at the stored URL. The geolocation callback then writes the outcome as a state on the shared
 * LocationStatusItem in ItemStore. Requests are restored in onCreate, bound in onCreateView and
 * unbound in onDestroyView.
 */
package com.ixnoto.viewer.discover;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.ui.SnackbarLayoutBehavior;
import com.ixnoto.components.views.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import com.ixnoto.helpers.ViewUtils;

import com.ixnoto.core.utils.ImagePrefetcher;
import com.ixnoto.core.utils.LocationHelper;
import com.ixnoto.core.utils.ImageUrlsCallable;
import com.ixnoto.core.PermissionRequest;
import com.ixnoto.core.PreferenceUtil;
import com.ixnoto.data.store.LocationStatusItem;
import com.ixnoto.data.store.ItemStore;
import com.ixnoto.data.rest.PaginatedRequest;
import app.shared.network.request.QueryParams;
import com.ixnoto.data.rest.GalleryListCallback;
import com.ixnoto.errors.ErrorUtils;
import com.ixnoto.ui.BaseFragment;
import decorations.SpacingItemDecoration;
import com.ixnoto.ui.rx.SwipeRefreshEvents;
import com.ixnoto.features.discover.DiscoverItemsAdapter;
import com.ixnoto.features.screens.ScreenConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * Grouped discover photos.
 */
public class DiscoverPhotosFragmentV2 extends BaseFragment {

    /**
     * Bundle keys are prefixed with the class name to keep them apart from keys other classes put
     * in the same bundle.
     */
    public static final String REST_BINDER_KEY = DiscoverPhotosFragmentV2.class.getName() + ".REST_BINDER";
    public static final String GEOLOCATION_REST_BINDER_KEY =
            DiscoverPhotosFragmentV2.class.getName() + ".GEOLOCATION_REST_BINDER";
    public static final String LAST_LOCATION_KEY = DiscoverPhotosFragmentV2.class.getName() + ".LAST_LOCATION";

    public DiscoverItemsAdapter adapter;
    public Unbinder unbinder;
    public PaginatedRequest discoverRequest;
    public PaginatedRequest geolocationRequest;
    @BindView(R.id.discover_items) public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_state_view) public EmptyStateView mEmptyStateView;
    @BindView(R.id.discover_photos_snackbar_layout) public CoordinatorLayout mSnackbarLayout;
    /**
     * Latest non-null fix from subscribeLocation; kept across recreation under LAST_LOCATION_KEY.
     */
    public Location lastLocation;
    public LocationHelper locationProvider;
    /**
     * URL of the around-me group from the latest feed page that had one, sent as the __url
     * parameter of the geolocation request; it stays null until such a page arrives.
     */
    public String apiUrl;
    /**
     * Current location stream; each subscribeLocation call replaces it, and onActivityResult
     * checks it so it does not start a second lookup while one is running.
     */
    public Disposable locationSubscription;
    public final EmptyStateView.Config emptyStateConfig;
    {
        // The lambda reads discoverRequest only when clicked, so it sees the request built in
        // onCreate even though the field is still null while this initializer runs.
        View.OnClickListener onRetryClickListener = view -> discoverRequest.refresh();
        // No-connection empty state with an icon, a message and a retry button wired to the
        // listener above.
        emptyStateConfig = new EmptyStateView.Config(
                0, R.drawable.ic_noconnection, 0, 0, R.string.cannot_reach_500px, 0,
                0, 0, 0, 0, R.string.retry, 0, 0,
                0, 0, 0, onRetryClickListener, null,
                -1, -1, -1, -1, null);
    }

    /**
     * Holds the swipe, prefetch and location subscriptions; cleared in onDestroyView so none of
     * them outlive the view.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationProvider = new LocationHelper(getActivity());

        // A null result means nothing was saved under this key, so a fresh request is built; a
        // restored one is given this instance's callback, since the field initializers created new
        // callbacks for this fragment.
        discoverRequest = PaginatedRequest.restore(savedInstanceState, REST_BINDER_KEY);
        if (discoverRequest == null) {
            discoverRequest = new PaginatedRequest<DiscoverItemV2>("/v2/discover/all",
                    null, null, discoverCallback, false, null, null, false, false, null, false, null);
        } else {
            discoverRequest.callback = discoverCallback;
        }

        geolocationRequest = PaginatedRequest.restore(savedInstanceState, GEOLOCATION_REST_BINDER_KEY);
        if (geolocationRequest == null) {
            // The geolocation request is tagged with the around-me group type; its target URL and
            // coordinates are added later as parameters in subscribeLocation.
            geolocationRequest = new PaginatedRequest<Photo>("/generic",
                    null, DiscoverItemV2.GroupType.AROUND_ME.toString(),
                    geolocationCallback, true, null, null, false, false, null, false, null);
        } else {
            geolocationRequest.callback = geolocationCallback;
        }

        // The adapter gets a PageListener, so its grids can reach this fragment through HostRef.
        adapter = new DiscoverItemsAdapter(new PageListener(this));

        if (savedInstanceState != null) {
            lastLocation = savedInstanceState.getParcelable(LAST_LOCATION_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover_photos_v2, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The context is taken from container, so this expects a non-null parent view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        // 10 dp of spacing between feed items, converted to pixels for the decoration.
        int itemSpace = ViewUtils.dpToPx(10.0F);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(itemSpace, false));

        // Bound before loading, and unbound again in onDestroyView; with a restored request the
        // feed is loaded again for each new view.
        discoverRequest.bind();
        discoverRequest.load();

        // A pull-to-refresh reloads the feed and, if device location is on, also starts a new
        // lookup, which runs the geolocation request again.
        Disposable refreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout)
                .subscribe(value -> {
                    discoverRequest.refresh();
                    if (LocationHelper.isLocationEnabled(getContext())) {
                        subscribeLocation();
                    }
                });
        disposables.add(refreshSubscription);

        setScreenConfig(ScreenConfig.standard());
        attachRecyclerView(mRecyclerView);
        // Registers the snackbar container in SnackbarLayoutBehavior's shared list; onDestroyView
        // removes it, so the list does not keep the destroyed layout.
        SnackbarLayoutBehavior.dependentViews.add(mSnackbarLayout);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Activity activity = getActivity();
                if (activity != null) {
                    AppBarLayout appBarLayout = activity.findViewById(R.id.app_bar_layout);
                    if (appBarLayout != null) {
                        // The app bar is activated while the list can still scroll up, that is,
                        // whenever it is not at its top.
                        appBarLayout.setActivated(recyclerView.canScrollVertically(-1));
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Requests and subscriptions are stopped before unbinder.unbind() nulls the view fields,
        // so their callbacks do not reach those fields afterwards.
        discoverRequest.unbind();
        geolocationRequest.unbind();
        disposables.clear();

        detachRecyclerView(mRecyclerView);
        SnackbarLayoutBehavior.dependentViews.remove(mSnackbarLayout);

        // The adapter lives on with the fragment across view recreations, so it is detached from
        // the old RecyclerView here.
        mRecyclerView.setAdapter(null);

        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the discover request and the last location are written to the bundle.
        PaginatedRequest.save(outState, discoverRequest, REST_BINDER_KEY);
        outState.putParcelable(LAST_LOCATION_KEY, lastLocation);
    }

    public GalleryListCallback<DiscoverItemV2> discoverCallback
            = new GalleryListCallback<DiscoverItemV2>() {

        @Override
        public void onLoading() {
            adapter.showLoading();
        }

        @Override
        public void onSuccess(@NonNull List<DiscoverItemV2> responseModel) {
            // Each page is appended, and then onItemsLoaded scans it for an around-me group.
            adapter.addItems(responseModel);

            onItemsLoaded(responseModel);

            mEmptyStateView.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(false);

            // Images are prefetched only for the first page; the disposable is kept so the
            // prefetch ends with the view.
            if (discoverRequest.isFirstPage()) {
                disposables.add(ImagePrefetcher.prefetch(Observable.fromCallable(
                        new ImageUrlsCallable<>(responseModel)), null));
            }
        }

        @Override
        public void onError(Throwable error) {
            mRefreshLayout.setRefreshing(false);

            adapter.hideLoading();

            // Network and timeout errors show the full-screen retry state when the list is empty,
            // or an indefinite snackbar with retry when items are already shown; any other error
            // only stops the spinners.
            if (ErrorUtils.isNetworkError(error) || ErrorUtils.isTimeoutError(error)) {
                if (adapter.getItemCount() == 0) {
                    mEmptyStateView.setConfig(emptyStateConfig);
                    mEmptyStateView.setVisibility(View.VISIBLE);
                } else {
                    Snackbar snackbar = ViewUtils.makeSnackbar(
                            mSnackbarLayout, R.string.cannot_reach_500px, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(
                            R.string.retry,
                            view -> discoverRequest.refresh());
                    snackbar.show();
                }
            }
        }
    };

    /**
     * Its only effect is the state stored for the around-me group: EMPTY when no photos come back,
     * LOADED otherwise, and LOCATION_ERROR on failure.
     */
    public GalleryListCallback<Photo> geolocationCallback
            = new GalleryListCallback<Photo>() {

        @Override
        public void onLoading() {
            super.onLoading();
        }

        @Override
        public void onSuccess(@NonNull List<Photo> responseModel) {
            if (responseModel == null || responseModel.isEmpty()) {
                applyState(DiscoverGridView.State.EMPTY);
            } else {
                applyState(DiscoverGridView.State.LOADED);
            }
        }

        @Override
        public void onError(Throwable error) {
            applyState(DiscoverGridView.State.LOCATION_ERROR);
        }
    };

    /**
     * The break means only the first around-me group in a page is used.
     */
    public final void onItemsLoaded(List<DiscoverItemV2> items) {
        for (DiscoverItemV2 item : items) {
            if (item.getGroupType() == DiscoverItemV2.GroupType.AROUND_ME) {
                apiUrl = item.getApiUrl();
                int locationPromptCancelCount =
                        PreferenceUtil.getInstance().preferences.getInt("locationPromptCancelCount", 0);

                // For example, two refused location prompts raise the stored count from 0 to 1 to
                // 2; from then on no permission is asked and NO_LOCATION is stored, until an
                // accepted prompt resets the count.
                if (locationPromptCancelCount >= 2) {
                    applyState(DiscoverGridView.State.NO_LOCATION);
                } else {
                    requestLocationPermission();
                }
                break;
            }
        }
    }

    /**
     * If PermissionRequest reports the permission as held, the lookup starts at once; the answer
     * to a request made with code 107 is handled in onRequestPermissionsResult.
     */
    public final void requestLocationPermission() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        // The request gets an unmodifiable copy of the permission list
        int permissionCount = permissions == null ? 0 : permissions.size();
        // With the single fine-location entry, permissionCount is 1, so a singleton list is used.
        List<String> requestedPermissions = permissionCount != 0
                ? permissionCount != 1 ? Collections.unmodifiableList(new ArrayList<>(permissions))
                : Collections.singletonList(permissions.get(0))
                : Collections.emptyList();

        PermissionRequest requestHelper = new PermissionRequest(requestedPermissions, 107, null, this);
        boolean hasPermissions = requestHelper.check();
        if (hasPermissions) {
            subscribeLocation();
        }
    }

    public final void subscribeLocation() {
        // The stream errors if no location arrives within 30 seconds, and results are handled on
        // the main thread.
        locationSubscription = locationProvider.getLocation()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    // A null fix is skipped and the subscription stays open for a later one.
                    if (location == null) {
                        return;
                    }

                    // The fix is turned into query parameters plus __url, so the geolocation
                    // request targets the around-me group's URL at this position.
                    lastLocation = location;
                    QueryParams params = LocationHelper.toQueryParams(location);
                    String apiUrl = this.apiUrl;
                    params.values.put("__url", apiUrl);

                    geolocationRequest.params = params;
                    geolocationRequest.bind();
                    geolocationRequest.load();

                    // Disposing after the first usable fix stops further updates; a later refresh
                    // or permission grant starts a new subscription.
                    locationSubscription.dispose();
                }, throwable -> {
                    // Errors, including the 30-second timeout, store LOCATION_ERROR only while
                    // device location is on; with it off, the stored state is left as it was.
                    if (LocationHelper.isLocationEnabled(getContext())) {
                        applyState(DiscoverGridView.State.LOCATION_ERROR);
                    }
                });

        // Added to disposables so onDestroyView stops an unfinished lookup.
        disposables.add(locationSubscription);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 107 is the code passed to PermissionRequest in requestLocationPermission; a denial
        // stores NO_PERMISSIONS instead of fetching a location.
        if (requestCode == 107) {
            boolean granted = PermissionRequest.allGranted(grantResults);
            if (granted) {
                subscribeLocation();
            } else {
                applyState(DiscoverGridView.State.NO_PERMISSIONS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 106, acceptance resets the cancel count and starts a lookup unless one is
        // running. Refusal stores NO_LOCATION and adds one to the count that onItemsLoaded
        // compares with 2.
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                preferenceUtil.setLocationPromptCancelCount(0);
                if (locationSubscription == null || locationSubscription.isDisposed()) {
                    subscribeLocation();
                }
            } else {
                applyState(DiscoverGridView.State.NO_LOCATION);
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                int count = preferenceUtil.preferences.getInt("locationPromptCancelCount", 0);
                preferenceUtil.setLocationPromptCancelCount(count + 1);
            }
        }
    }

    public final void applyState(DiscoverGridView.State state) {
        // The state is written onto the single shared LocationStatusItem, and the item is then put
        // into ItemStore, so the store holds whichever state was applied last.
        LocationStatusItem.INSTANCE.state = state;
        ItemStore.getInstance().put(LocationStatusItem.INSTANCE, false);
    }

    /**
     * Empty marker type for the adapter's listener; PageListener implements it together with
     * HostRef.
     */
    public interface AdapterListener {
    }

    /**
     * No arguments are set; all state is built in onCreate.
     */
    public static DiscoverPhotosFragmentV2 newInstance() {
        return new DiscoverPhotosFragmentV2();
    }

    // jdisc3: what the page's grids ask of it: the page itself, a new location and the location permission.

    /** A grid's host that leads back to the page (the location it found, the location requests). */
    public interface HostRef {
        DiscoverPhotosFragmentV2 get();
    }

    /** Asks the location again (a grid's retry or "turn on location" prompt). */
    public static void refreshLocation(DiscoverPhotosFragmentV2 fragment) {
        fragment.subscribeLocation();
    }

    /** Asks the location permission again (a grid's permission prompt). */
    public static void requestLocation(DiscoverPhotosFragmentV2 fragment) {
        fragment.requestLocationPermission();
    }

    /** The listener that the page hands its grids: it leads back to the page. */
    static final class PageListener implements AdapterListener, HostRef {
        /**
         * A strong reference, so whatever holds this listener also holds the fragment.
         */
        private final DiscoverPhotosFragmentV2 page;

        PageListener(DiscoverPhotosFragmentV2 page) {
            this.page = page;
        }

        @Override
        public DiscoverPhotosFragmentV2 get() {
            return page;
        }
    }
}
