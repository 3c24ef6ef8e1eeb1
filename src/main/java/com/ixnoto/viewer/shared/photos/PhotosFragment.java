/*
 * Shows a paginated grid of photos loaded from a REST endpoint, with the endpoint, query
 * parameters, list identifier and analytics view source carried in the argument Bundle that the
 * static factories build. onCreate reads those arguments and either restores a RestRequest
 * paginator from saved state or builds a new one. onCreateView binds the views, sets up the
 * adapter and Greedo layout, wires scroll and swipe events to the paginator and starts the first
 * fetch. The restListener callbacks push each result list into the adapter and clear loading
 * state. Tapping a photo opens FocusViewActivity with the paging state, and its returned position
 * and state are applied in onResume; search terms and filter results rebuild the paginator in
 * place.
 */
package com.ixnoto.viewer.shared.photos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.discover.DiscoverFeatureUtils;
import app.core.events.sticky.IntentEvent;
import app.core.events.sticky.StickyEventBus;
import app.core.utils.NetworkUtils;
import app.core.utils.analytics.Analytics;

import com.crashlytics.android.Crashlytics;
import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.core.utils.QueryUtils;
import com.ixnoto.core.utils.ViewsLogger;
import com.ixnoto.core.utils.ViewsLogger.ViewSource;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.greedolayout.GreedoSpacingItemDecoration;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.Quest;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.NotificationSettingRequest;
import com.ixnoto.sdk.rest.RestCallback;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestRequest;
import com.ixnoto.sdk.rest.RestState;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.Refreshable;
import com.ixnoto.ui.Scrollable;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.events.RecyclerViewScrollEvents;
import com.ixnoto.ui.events.SwipeRefreshEvents;
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.discover.filters.DiscoverFilterFragment;
import com.ixnoto.viewer.quests.QuestDetailFragment;
import com.ixnoto.viewer.search.SearchActivity;
import com.ixnoto.viewer.search.SearchListener;
import com.ixnoto.viewer.shared.focusview.FocusViewActivity;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.Disposable;

import icepick.Icepick;

import org.parceler.Parcels;

import java.util.HashSet;
import java.util.List;

/**
 * For use when displaying a list of photos in a grid style layout. Should be instantiated
 * using .newInstance to correctly set arguments and create endpoint data based on passed parameters
 */

public class PhotosFragment extends BaseFragment implements Refreshable,
        SearchListener, Scrollable {

    /**
     * Prefixing every key with the full class name keeps these entries apart from keys that other
     * code puts in the same Bundle.
     */
    private static final String KEY_PREFIX = PhotosFragment.class.getName();

    /**
     * Argument keys written by makeArgs and the factories and read back in onCreate; a key's text
     * must match on both sides or the value is silently lost.
     */
    private static final String REST_QUERY_MAP_KEY = KEY_PREFIX + ".REST_QUERY_MAP";
    private static final String ENDPOINT_KEY = KEY_PREFIX + ".ENDPOINT";
    private static final String LIST_IDENTIFIER_KEY = KEY_PREFIX + ".LIST_IDENTIFIER";
    private static final String FEATURE_NAME_KEY = KEY_PREFIX + ".FEATURE_NAME";
    private static final String HEADER_TITLE_KEY = KEY_PREFIX + ".HEADER_TITLE";
    private static final String APPLY_FILTER_KEY = KEY_PREFIX + ".APPLY_FILTER";
    private static final String FEATURE_STRING_KEY = KEY_PREFIX + ".FEATURE_STRING";
    private static final String DISCOVER_ITEM_KEY = KEY_PREFIX + ".DISCOVER_ITEM";
    /**
     * Used only in the saved-instance Bundle, to carry the paginator's RestState from
     * onSaveInstanceState to the next onCreate.
     */
    private static final String REST_BINDER_KEY = KEY_PREFIX + ".REST_BINDER";

    /**
     * Request codes that let onActivityResult tell a focus-view result from a filter-screen
     * result.
     */
    private static final int FOCUS_VIEW_REQUEST_CODE = 1106;
    private static final int FILTER_REQUEST_CODE = 111;

    /**
     * Built once in the static block below; getEmptyState picks SEARCH_EMPTY_STATE when hosted by
     * SearchActivity and EMPTY_STATE otherwise, while ERROR_STATE is set on the recycler view and
     * shown on network failures.
     */
    private static final EmptyStateView.EmptyStateConfig EMPTY_STATE;
    private static final EmptyStateView.EmptyStateConfig SEARCH_EMPTY_STATE;
    public static final EmptyStateView.EmptyStateConfig ERROR_STATE;

    static {
        EMPTY_STATE = EmptyStateView.EmptyStateConfig.builder()
                .setIconRes(R.drawable.ic_photo_emptystate)
                .setTitleRes(R.string.no_photos_found)
                .build();

        SEARCH_EMPTY_STATE = EmptyStateView.EmptyStateConfig.builder()
                .setIconRes(R.drawable.ic_search_empty)
                .setTitleRes(R.string.no_photos_found)
                .setSubtitleRes(R.string.try_a_different_search)
                .build();

        ERROR_STATE = EmptyStateView.EmptyStateConfig.builder()
                .setIconRes(R.drawable.ic_photo_emptystate)
                .setTitleRes(R.string.no_internet_connection)
                .build();
    }

    /**
     * ButterKnife fills these three views in onCreateView and unbinds them in onDestroyView, so
     * they are usable only between those calls.
     */
    @BindView(R.id.recycler_view)
    EmptyStateRecyclerView mRecyclerView;

    @BindView(R.id.photos_fragment_empty_state_view)
    EmptyStateView mEmptyStateView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Recreated in every setupRecyclerView call; the callbacks and onResume reach the grid only
     * through it.
     */
    private PhotosAdapter adapter;
    private Unbinder unbinder;
    /**
     * Created in subscribeToEvents and disposed in unsubscribeEvents; both run only when query
     * params exist.
     */
    private Disposable recyclerSubscription;
    private Disposable refreshSubscription;

    /**
     * Stored by the public setters and handed to the adapter in setupRecyclerView, so they must be
     * set before the view is created to take effect.
     */
    private PhotosAdapter.AdapterListener adapterListener;
    private PhotosAdapter.PhotoClickListener photoClickListener;

    /**
     * Set when a sticky intent opens the focus view during onCreateView; onActivityResult then
     * refreshes the list once and clears it.
     */
    private boolean needsRefresh = false;
    private boolean showMetadata = false;
    private boolean applyFilter = false;
    /**
     * Created in subscribeToEvents; stopLoading, setRefreshListener and onRefreshComplete call it
     * and so depend on that having run.
     */
    private RecyclerViewScrollEvents scrollHelper;
    /**
     * Notified after refreshed results arrive and after failures.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    // Number of Photos Per Row
    private Integer columnCount = 0;
    /**
     * -1 means no photo to highlight; a focus-view result sets it and onResume consumes it.
     */
    private int focusedPosition = -1;

    // input info for rest request
    private String endpoint;
    /**
     * Handed to the paginator and compared with a saved RestState's identifier to decide whether
     * saved paging belongs to this list; filter and query strings are appended to it.
     */
    private String listIdentifier = null;
    /**
     * Null means this fragment builds no paginator and subscribes to no events; see
     * hasQueryParams.
     */
    private NotificationSettingRequest queryParams;
    private RestRequest paginator;

    private EmptyStateView.EmptyStateConfig emptyState;

    /**
     * Paging state returned by the focus view, held until onResume can check it against the
     * current paginator.
     */
    private RestState pendingRestState = null;
    private ViewSource viewSource;
    private DiscoverItem discoverItem;
    private ProgressDialog progressDialog;

    /**
     * All its methods but the first clear loading state through stopLoading before touching the
     * adapter.
     */
    private RestCallback<Photo> restListener = new RestCallback<Photo>() {

        @Override
        public void a() {
            // View.post queues the adapter change to run on the UI thread.
            mRecyclerView.post(() -> adapter.setLoadingMore(true));
        }

        // We are doing a pull-to-refresh
        @Override
        public void c(List<Photo> photos) {
            // Clears the loading indicator and tells the scroll helper the load finished before
            // the list changes.
            stopLoading();

            if (refreshListener != null) {
                refreshListener.onRefresh();
            }

            // Logs the page before logViews, which reads the paginator's item count for analytics.
            ViewsLogger.logItemsPage(photos, paginator.getPage());
            logViews();

            // Swaps the whole list, unlike the append in the next method.
            adapter.replacePhotos(photos);
        }

        // We are loading a subsequent page
        @Override
        public void a(List<Photo> photos) {
            stopLoading();

            ViewsLogger.logItemsPage(photos, paginator.getPage());
            logViews();

            adapter.appendPhotos(photos);
        }

        @Override
        public void b(List<Photo> photos) {
            stopLoading();

            adapter.addPhotos(photos);
        }

        @Override
        public void a(Throwable throwable) {
            stopLoading();

            // The refresh listener is notified on failure just as on success.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }

            // Only network errors switch to ERROR_STATE; other failures leave the current grid as
            // it was.
            if (NetworkUtils.isNetworkError(throwable)) {
                mRecyclerView.showErrorState();
            }
        }
    };

    /**
     * Creates and shows a new dialog each call; stopLoading or onDestroyView dismiss it.
     */
    private void showProgress(@StringRes int loading) {
        this.progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(loading));
        progressDialog.show();
    }

    /**
     * The null check and reset let this run any number of times, as it does from both stopLoading
     * and onDestroyView.
     */
    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Requires adapter and scrollHelper to exist, so the callbacks work only after
     * setupRecyclerView and subscribeToEvents.
     */
    private void stopLoading() {
        adapter.setLoadingMore(false);
        dismissProgress();

        scrollHelper.loadingComplete();
    }

    /**
     * No list identifier; the view source follows the endpoint, e.g. "/user/galleries/items" gives
     * Galleries and "/photos" gives Other.
     */
    public static PhotosFragment newInstance(NotificationSettingRequest params, String endpoint) {
        return newInstance(makeArgs(params, endpoint, null, viewsLogTypeForEndpoint(endpoint)));
    }

    public static PhotosFragment newInstance(NotificationSettingRequest params,
                                             String endpoint,
                                             String questSlug,
                                             String questStatus) {
        // The quest slug and status are stored for logViews, whose "/quests/entries" branch reads
        // them.
        PhotosFragment fragment = newInstance(makeArgs(params, endpoint, null, viewsLogTypeForEndpoint(endpoint)));
        Bundle bundle = fragment.getArguments();
        bundle.putString("questSlug", questSlug);
        bundle.putString("questStatus", questStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Queries "/quests/inspirations" with questId set to the quest's id; the status is "ended" if
     * the quest has ended, else "ongoing".
     */
    public static PhotosFragment newInstance(Quest quest){
        NotificationSettingRequest params = new NotificationSettingRequest("questId", quest.getId());

        String questStatus = quest.hasEnded() ? "ended" : "ongoing";

        PhotosFragment fragment = newInstance(params, "/quests/inspirations");

        Bundle bundle = fragment.getArguments();
        // questId is stored as a String because logViews reads it with getString, and its presence
        // selects the inspiration branch there.
        bundle.putString("questId", quest.getId().toString());
        bundle.putString("questSlug", quest.getSlug());
        bundle.putString("questStatus", questStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The endpoint, query params, view source and list identifier all come from the item; the
     * feature string, which is non-null only for CATEGORY and FEATURE items, fills the list
     * identifier slot of makeArgs.
     */
    public static PhotosFragment newInstance(DiscoverItem discoverItem) {
        Bundle args = makeArgs(
                buildQueryParams(discoverItem),
                endpointFor(discoverItem),
                featureStringFor(discoverItem),
                getViewsLogType(discoverItem));
        // The item itself is parceled so logViews can read its feature string and title.
        args.putParcelable(DISCOVER_ITEM_KEY, Parcels.wrap(discoverItem));
        // Filterable items set APPLY_FILTER, which makes onCreate append the query string to the
        // list identifier.
        if (DiscoverItem.isFilterable(discoverItem)) {
            args.putBoolean(APPLY_FILTER_KEY, true);
        }

        return newInstance(args);
    }

    /**
     * Every other factory ends here; the Bundle becomes the fragment's arguments unchanged.
     */
    public static PhotosFragment newInstance(Bundle arguments) {
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Loads "/photos" with the user feature, 25 per page and licensing off; for the signed-in
     * user's own id the view source is null, so logViews never takes its Profile branch.
     */
    public static PhotosFragment newInstance(int userId) {
        return newInstance(makeArgs(queryParamsForUser(userId, "user", false), "/photos", null, userId == User.getCurrentUser().getId() ? null : ViewsLogger.ViewSource.Profile));
    }

    /**
     * Same as above, with include_licensing taken from filterLicensing.
     */
    public static PhotosFragment newInstance(int userId, boolean filterLicensing) {
        return newInstance(makeArgs(queryParamsForUser(userId, "user", filterLicensing), "/photos", null, userId == User.getCurrentUser().getId() ? null : ViewsLogger.ViewSource.Profile));
    }

    /**
     * Any of the four values may be null and is stored as null.
     */
    public static Bundle makeArgs(NotificationSettingRequest params, String endpoint, String listIdentifier, ViewSource viewSource) {
        Bundle args = new Bundle();
        args.putSerializable(REST_QUERY_MAP_KEY, params);
        args.putString(ENDPOINT_KEY, endpoint);
        args.putString(LIST_IDENTIFIER_KEY, listIdentifier);
        args.putSerializable(FEATURE_NAME_KEY, viewSource);
        return args;
    }

    public static Bundle makeArgs(NotificationSettingRequest params, String endpoint, String listIdentifier, ViewSource viewSource, String headerTitle) {
        Bundle args = makeArgs(params, endpoint, listIdentifier, viewSource);
        args.putString(HEADER_TITLE_KEY, headerTitle);
        return args;
    }

    /**
     * A null feature simply leaves the feature string out.
     */
    public static Bundle makeArgs(NotificationSettingRequest params, String endpoint, String listIdentifier, ViewSource viewSource, String headerTitle, DiscoverItem.Feature feature) {
        Bundle args = makeArgs(params, endpoint, listIdentifier, viewSource, headerTitle);
        if (feature != null) {
            args.putString(FEATURE_STRING_KEY, feature.getName());
        }
        return args;
    }

    /**
     * For user 42 with filterLicensing false: feature=user, user_id=42, rpp=25,
     * include_licensing=false.
     */
    private static NotificationSettingRequest queryParamsForUser(int userId, String featureName, boolean filterLicensing) {
        return new NotificationSettingRequest("feature", featureName, "user_id", userId, "rpp", 25, "include_licensing", filterLicensing);
    }

    /**
     * The endpoint must be non-null, since a switch on a null String throws NullPointerException.
     */
    private static ViewsLogger.ViewSource viewsLogTypeForEndpoint(String endpoint) {
        switch (endpoint) {
            case "/user/private_galleries/items":
            case "/user/galleries/items":
                return ViewSource.Galleries;
            default:
                return ViewSource.Other;
        }
    }

    /**
     * A feature takes precedence over the type: a SEARCH item with feature DEBUT maps to Fresh, a
     * SEARCH item with no feature maps to Search, and TAG or anything else maps to Other.
     */
    private static ViewSource getViewsLogType(DiscoverItem discoverItem) {
        DiscoverItem.Type type = discoverItem.getType();
        DiscoverItem.Feature feature = discoverItem.getFeature();

        if (feature != null) {
            switch (feature) {
                case POPULAR_FOR_ME:
                case UNDISCOVERED:
                case POPULAR:
                    return ViewSource.Popular;
                case EDITORS:
                    return ViewSource.Editors;
                case UPCOMING:
                    return ViewSource.Upcoming;
                case DEBUT:
                case FRESH:
                    return ViewSource.Fresh;
                default:
                    return ViewSource.Other;
            }
        }

        if (type != null) {
            switch (type) {
                case SEARCH:
                    return ViewSource.Search;
                case TAG:
                default:
                    return ViewSource.Other;
            }
        }

        return ViewSource.Other;
    }

    /**
     * Every request starts with rpp 25 and the type adds its own keys; a SEARCH item titled "cats"
     * gives rpp=25, term=cats, and POPULAR_FOR_ME gives feature set to the lowercased POPULAR
     * constant plus personalized_categories=true.
     */
    private static NotificationSettingRequest buildQueryParams(DiscoverItem discoverItem) {

        NotificationSettingRequest params = new NotificationSettingRequest("rpp", 25);

        // The type must be non-null, since a switch on a null enum throws NullPointerException.
        switch (discoverItem.getType()) {
            case TAG:
                params.put("tag", discoverItem.getTitle());
                break;
            case SEARCH:
                params.put("term", discoverItem.getTitle());
                break;
            case FEATURE:
                if (discoverItem.getFeature() == DiscoverItem.Feature.POPULAR_FOR_ME) {
                    params.put("feature", DiscoverItem.Feature.POPULAR.toString().toLowerCase());
                    params.put("personalized_categories", true);
                } else if (discoverItem.getFeature() == DiscoverItem.Feature.UNDISCOVERED) {
                    params.put("feature", DiscoverItem.Feature.POPULAR.toString().toLowerCase());
                    // The value is sent as the literal string "lt:200".
                    params.put("followers_count", "lt:200");
                } else {
                    params.put("feature", discoverItem.getFeature().getName());
                }
                break;
            case CATEGORY:
                params.put("feature", discoverItem.getFeature().getName());
                params.put("only", discoverItem.getCategory().getName());
                break;
            case GEAR:
                // Cameras send camera_id and any other equipment sends lens_id, each with the
                // equipment's id.
                params.put(discoverItem.getEquipment().isCamera() ? "camera_id" : "lens_id",
                        discoverItem.getEquipment().getId());
                params.put("feature", discoverItem.getFeature().getName());
                break;
            // Types not listed keep only rpp.
            default:
        }

        return params;
    }

    /**
     * SEARCH and TAG use "/photos/search", FEATURE with JUST_FOR_YOU uses "/v2/discover/grid",
     * GEAR uses "/equipments/photos", and everything else falls back to "/photos".
     */
    private static String endpointFor(@NonNull DiscoverItem discoverItem) {

        if ((discoverItem.getType() == DiscoverItem.Type.SEARCH) || (discoverItem.getType() == DiscoverItem.Type.TAG)) {
            return "/photos/search";
        } else if (discoverItem.getType() == DiscoverItem.Type.FEATURE && discoverItem.getFeature() == DiscoverItem.Feature.JUST_FOR_YOU) {
            return "/v2/discover/grid";
        } else if (discoverItem.getType() == DiscoverItem.Type.GEAR) {
            return "/equipments/photos";
        }

        return "/photos";
    }

    /**
     * Gives a value only for CATEGORY and FEATURE items; other types get a null list identifier.
     */
    private static String featureStringFor(DiscoverItem discoverItem) {
        switch (discoverItem.getType()) {
            case CATEGORY:
                return DiscoverFeatureUtils.categoryFeatureString(discoverItem.getCategory(), discoverItem.getFeature());
            case FEATURE:
                return DiscoverFeatureUtils.featureString(discoverItem.getFeature());
            default:
                return null;
        }
    }

    /**
     * These setters only store values; setupRecyclerView reads them when the view is built.
     */
    public void setAdapterListener(PhotosAdapter.AdapterListener listener) {
        this.adapterListener = listener;
    }

    public void setPhotoClickListener(PhotosAdapter.PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setEmptyState(EmptyStateView.EmptyStateConfig emptyState) {
        this.emptyState = emptyState;
    }

    public void setShowMetadata(boolean showMetadata) {
        this.showMetadata = showMetadata;
    }

    /**
     * Gates paginator creation in onCreate and event subscription in onCreateView, onDestroyView
     * and onSearchTermChanged.
     */
    private boolean hasQueryParams() {
        return queryParams != null;
    }

    /**
     * Methods for {@link BaseFragment}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores Icepick-saved fields before the arguments are read.
        Icepick.restoreInstanceState(this, savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments every request field stays null, so no paginator is built.
        if (arguments != null) {
            queryParams = (NotificationSettingRequest) arguments.getSerializable(REST_QUERY_MAP_KEY);
            endpoint = arguments.getString(ENDPOINT_KEY);
            listIdentifier = arguments.getString(LIST_IDENTIFIER_KEY);
            viewSource = (ViewSource) arguments.get(FEATURE_NAME_KEY);
            applyFilter = arguments.getBoolean(APPLY_FILTER_KEY);
            // discoverItem is set only by the DiscoverItem factory.
            discoverItem = (DiscoverItem) Parcels.unwrap(getArguments().getParcelable(DISCOVER_ITEM_KEY));

            if (arguments.containsKey(HEADER_TITLE_KEY)) {
                // Sets the host activity's title as soon as the fragment is created.
                getActivity().setTitle(arguments.getString(HEADER_TITLE_KEY));
            }
        }

        // Appends the serialized query params to the list identifier; a null identifier stays
        // null.
        if (applyFilter) {
            String sQuery = QueryUtils.toQueryString(queryParams);
            if (listIdentifier != null) {
                listIdentifier = QueryUtils.appendQuery(listIdentifier, sQuery);
            }
        }

        if (hasQueryParams()) {
            if (savedInstanceState != null) {
                RestState paginatorBinder = (RestState) savedInstanceState.getSerializable(REST_BINDER_KEY);

                // Saved paging is reused only when this list has no identifier or its identifier
                // equals the saved one; otherwise a fresh paginator is built below.
                if (paginatorBinder != null && (listIdentifier == null
                        || (listIdentifier != null && listIdentifier.equals(paginatorBinder.listIdentifier)))) {
                    paginator = RestRequest.fromState(paginatorBinder);
                    // A paginator rebuilt from state has no callback until one is attached here.
                    paginator.setCallback(restListener);
                }
            }
            // Reached on first creation or when the saved state was missing or belonged to another
            // list.
            if (paginator == null) {
                createPaginator();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photos, container, false);
        unbinder = ButterKnife.bind(this, root);

        setupRecyclerView();

        // The sticky event is read before subscribing; when present it opens the focus view
        // instead of fetching, is removed so it fires only once, and sets needsRefresh so the list
        // reloads on return.
        IntentEvent event = StickyEventBus.getDefault().getSticky(IntentEvent.class.getSimpleName(), IntentEvent.class);
        if (hasQueryParams()) {
            // subscribeToEvents calls paginator.start, and onCreate always builds a paginator when
            // query params exist.
            subscribeToEvents();
        }

        if (event != null) {
            Intent viewIntent = focusViewIntent(event.getIntent());
            startActivityForResult(viewIntent, FOCUS_VIEW_REQUEST_CODE);
            StickyEventBus.getDefault().removeSticky(event);
            needsRefresh = true;
        } else if (paginator != null) {
            // With no pending intent, this starts the first page load.
            paginator.fetch();
        }

        // Registered with BaseFragment here and removed again in onDestroyView.
        addScrollableView(mRecyclerView);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are read only for RESULT_OK, but the needsRefresh step below runs for any result
        // code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FOCUS_VIEW_REQUEST_CODE) {
                // reload position
                int position = FocusViewActivity.getResultPosition(data);
                // -1 means no position came back, so any earlier value is kept.
                if (position != -1) {
                    focusedPosition = position;
                }

                // get rest state for paging
                this.pendingRestState = FocusViewActivity.getResultRestState(data);
            } else if (requestCode == FILTER_REQUEST_CODE) {
                Bundle extras = data.getExtras();
                // Returning here also skips the needsRefresh step below.
                if (extras == null) return;

                applyFilterResult(extras);
            }
        }

        // Reloads the list after the focus view opened from a sticky intent.
        if (needsRefresh) {
            paginator.refresh();
            needsRefresh = false;
        }
    }

    /**
     * Passes the paginator's current state and allows paging, so the focus view can keep loading
     * with the same request, along with the view source for logging.
     */
    private Intent focusViewIntent(int photoId) {
        Intent intent = new Intent(getActivity(), FocusViewActivity.class);
        intent.putExtra(FocusViewActivity.EXTRA_POSITION, photoId);
        intent.putExtra(FocusViewActivity.EXTRA_REST_STATE, paginator.getState());
        intent.putExtra(FocusViewActivity.EXTRA_ALLOW_PAGING, true);
        intent.putExtra(FocusViewActivity.EXTRA_VIEW_SOURCE, this.viewSource);

        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the paginator along with the fragment; onCreate builds or restores a new one.
        paginator = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subscriptions are disposed before the views go away, since they were built from those
        // views.
        if (hasQueryParams()) {
            unsubscribeEvents();
        }

        removeScrollableView(mRecyclerView);
        dismissProgress();
        // Detaching the adapter and dismissing the dialog come before unbind, which must run last
        // because these steps use the bound views.
        mRecyclerView.setAdapter(null);
        unbinder.unbind();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The returned state is applied only if its identifier equals the paginator's key, and is
        // discarded either way.
        if (pendingRestState != null && paginator != null) {
            // restore the paging state only if it belongs to this list
            if (pendingRestState.listIdentifier.equals(paginator.getKey())) {
                paginator.setPageState(pendingRestState.page);
                paginator.setCursorState(pendingRestState.cursor);
            }

            pendingRestState = null;
        }

        // highlight the photo that was last shown in the focus view
        if (focusedPosition != -1) {
            // Reset after one use, so the highlight happens only once per focus-view return.
            adapter.focusPhoto(focusedPosition);
            focusedPosition = -1;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Icepick.saveInstanceState(this, outState);

        if (paginator != null) {
            // Read back in onCreate under REST_BINDER_KEY to resume paging where it stopped.
            outState.putSerializable(REST_BINDER_KEY, paginator.getState());

            // Save feature name value as String
            if (viewSource != null) {
                // The view source is saved as its name String.
                outState.putString(FEATURE_NAME_KEY, viewSource.getName());
            }
        }
    }

    /**
     * Resets the scroll helper and refreshes right away, so it needs a paginator and a prior
     * subscribeToEvents.
     */
    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        scrollHelper.reset();
        paginator.refresh();
    }

    @Override
    public void scrollToTop() {
        // Leaves a Crashlytics breadcrumb before scrolling.
        Crashlytics.log("PhotosFragment - scrollToTop");
        scrollToOffset(0, 0);
    }

    @Override
    public void scrollToOffset(int newOffset, int diff) {
        super.scrollToOffset(newOffset, diff);

        // Only offsets up to diff are applied, and only while the view exists; scrollToTop passes
        // 0 and 0 and goes through.
        if (newOffset > diff || mRecyclerView == null || getView() == null) return;

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GreedoLayoutManager) {
            ((GreedoLayoutManager) layoutManager).e(0, -newOffset);
        }
    }

    /**
     * For {@link SearchListener}
     */
    @Override
    public void onSearchTermChanged(String searchString) {
        // Disposes the old subscriptions before the paginator is replaced.
        if (hasQueryParams()) {
            unsubscribeEvents();
        }

        // The search term is turned into a DiscoverItem so params and endpoint come from the same
        // helpers the DiscoverItem factory uses.
        DiscoverItem dummyTag = DiscoverItem.fromSearchTerm(searchString);

        queryParams = buildQueryParams(dummyTag);
        endpoint = endpointFor(dummyTag);
        viewSource = ViewSource.Search;

        // The arguments are replaced so createPaginator and logViews see the new search, which
        // drops keys such as the quest ones.
        setArguments(makeArgs(queryParams, endpoint, listIdentifier, viewSource));
        // stopLoading dismisses this dialog when the first callback arrives.
        showProgress(R.string.loading);

        // The order matters: the paginator must exist before subscribeToEvents starts it, and
        // fetch runs after start.
        createPaginator();
        subscribeToEvents();
        paginator.fetch();
        scrollToTop();
    }

    /**
     * The graphql flag is read from the arguments and is false unless set, since no factory here
     * writes it.
     */
    private void createPaginator() {
        Bundle arguments = getArguments();

        boolean gql = arguments.getBoolean("graphql", false);

        // REST with a pageable endpoint gives page key "page", page-based paging and next-page key
        // "nextPage"; graphql with a pageable endpoint gives "endCursor" for both keys and cursor
        // paging; an endpoint that cannot paginate stays page-based with a null next-page key
        // unless graphql.
        String nextPage = RestRequest.canPaginate(endpoint) ? "nextPage" : null;
        String nextPageKey = gql ? "endCursor" : nextPage;

        paginator = RestRequest.builder()
                .endpoint(endpoint)
                .queryParams(queryParams)
                .listIdentifier(listIdentifier)
                .callback(restListener)
                .pageKey(gql ? "endCursor" : "page")
                .pageBased(!RestRequest.canPaginate(endpoint) || !gql)
                .nextPageKey(nextPageKey)
                .build();
    }

    /**
     * Must run after views are bound; load-more events go to onPageRequested, swipe refreshes go
     * to onRefreshComplete, then the paginator starts.
     */
    private void subscribeToEvents() {
        scrollHelper = RecyclerViewScrollEvents.from(mRecyclerView);
        recyclerSubscription = scrollHelper.loadMoreEvents()
                .subscribe(this::onPageRequested);

        refreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout)
                .subscribe(this::onRefreshComplete);

        paginator.start();
    }

    /**
     * Picks one analytics call by view source, then quest arguments, then endpoint, then
     * discoverItem, with the first match winning.
     */
    private void logViews() {
        try {
            Integer totalRecords = (Integer) paginator.getItemCount();

            // Nothing is logged until the paginator knows the item count.
            if (totalRecords == null) {
                return;
            }

            String paginatorEndpoint = paginator.getEndpoint();
            if (viewSource == ViewSource.Search) {
                Analytics.logSearch("photos", (String) queryParams.get("term"), totalRecords);
            } else if (viewSource == ViewSource.Profile) {
                Analytics.logProfile(String.valueOf(queryParams.get("user_id")), totalRecords);
            } else if (getArguments() != null && getArguments().containsKey("questId")) {
                Analytics.logQuest(
                        String.valueOf(getArguments().getString("questId")),
                        String.valueOf(getArguments().getString("questSlug")),
                        "inspiration",
                        totalRecords,
                        getArguments().getString("questStatus"));
            } else if (endpoint.equals("/quests/entries") && getArguments() != null) {
                Analytics.logQuest(
                        String.valueOf(queryParams.get("questId")),
                        getArguments().getString("questSlug"),
                        "submissions",
                        totalRecords,
                        getArguments().getString("questStatus"));
            } else if (endpoint.equals("/user/galleries/items") ||
                    endpoint.equals("/user/private_galleries/items")) {

                String galleryId = null;
                String galleryType = null;

                // A gallery token is checked second and therefore wins over gallery_id when both
                // are present.
                if (queryParams.contains("gallery_id")) {
                    galleryId = String.valueOf(queryParams.get("gallery_id"));
                    galleryType = "public";
                }

                if (queryParams.contains("gallery_token")) {
                    galleryId = (String) queryParams.get("gallery_token");
                    galleryType = "private";
                }

                // A gallery with neither key, or an empty id, is not logged.
                if (TextUtils.isEmpty(galleryId)) {
                    return;
                }

                Analytics.logGallery(galleryId, galleryType, totalRecords);
            } else if (paginatorEndpoint.equals("/equipments/photos")) {
                Analytics.logGear(discoverItem.getFeatureString(), totalRecords, discoverItem.getTitle());
            } else if (discoverItem != null) {
                Analytics.logFeature(discoverItem.getFeatureString(), totalRecords, applyFilter ? QueryUtils.featureFilters() : null);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void unsubscribeEvents() {
        // Disposes both subscriptions and stops the paginator; restListener may still receive
        // calls.
        RestManager.dispose(recyclerSubscription);
        RestManager.dispose(refreshSubscription);

        paginator.stop();
    }

    private void setupRecyclerView() {
        final Context context = getContext();
        // Clicks open the focus view unless a listener was set before the view was built.
        if (photoClickListener == null) {
            photoClickListener = this::onPhotoClicked;
        }

        adapter = new PhotosAdapter();
        adapter.setPhotoClickListener(photoClickListener);
        adapter.setColumnCount(columnCount);
        adapter.setShowMetadata(showMetadata);

        mRecyclerView.setAdapter(adapter);

        GreedoLayoutManager layoutManager = new GreedoLayoutManager(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // Rows are at most a third of the larger screen side, e.g. a 1080x1920 screen gives 640
        // px.
        layoutManager.setMaxRowHeight(Math.max(DisplayUtils.getScreenWidth(context),
                DisplayUtils.getScreenHeight(context)) / 3);

        // 4 dp of spacing is converted to pixels for the current display.
        int photoSpacing = DisplayUtils.dpToPx(4.0F, getActivity());
        mRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(photoSpacing));

        adapter.setAdapterListener(adapterListener);

        mRecyclerView.setErrorState(ERROR_STATE);
        mRecyclerView.setEmptyState(getEmptyState());
        mRecyclerView.setEmptyStateView(mEmptyStateView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Horizontal-only scrolls change nothing.
                if (dy == 0) {
                    return;
                }

                // Pull-to-refresh is enabled only when the list is at its top.
                if (recyclerView.canScrollVertically(-1)) {
                    mRefreshLayout.setEnabled(false);
                } else {
                    mRefreshLayout.setEnabled(true);
                }

                // A QuestDetailFragment parent is told whether the list is at its top; otherwise
                // the activity's app bar is marked selected while the list is scrolled down.
                if (getParentFragment() instanceof QuestDetailFragment) {
                    ((QuestDetailFragment) getParentFragment())
                            .setScrolledToTop(!mRecyclerView.canScrollVertically(-1));
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        AppBarLayout appBarLayoutWrapper = activity.findViewById(R.id.app_bar_layout);
                        if (appBarLayoutWrapper != null) {
                            appBarLayoutWrapper.setSelected(recyclerView.canScrollVertically(-1));
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs for each load-more event from the scroll helper.
     */
    public void onPageRequested(@NonNull Integer totalItems) throws Exception {

        // When loading Just For You, send the list of already viewed photos along with the request.
        if (paginator.getKey().equals(DiscoverItem.Feature.JUST_FOR_YOU.getName().toUpperCase())) {
            // For the JUST_FOR_YOU list, the ids logged for the current page are sent as
            // viewed_photo_ids before the next page is requested.
            paginator.setQueryParams(viewedPhotosParams(ViewsLogger.getLoggedItemsPage(paginator.getPage())));
        }

        paginator.loadMore();
    }

    /**
     * Resets the scroll helper and hides the spinner before refreshing; the refreshed photos come
     * back through restListener.
     */
    public void onRefreshComplete(@NonNull Integer totalItems) throws Exception {
        scrollHelper.reset();
        mRefreshLayout.setRefreshing(false);
        paginator.refresh();
    }

    /**
     * The default click handler, used unless another listener was set.
     */
    public void onPhotoClicked(@NonNull View photoView, @NonNull Photo photo, int position) {
        Intent intent = photoIntent(photo);
        startActivityForResult(intent, FOCUS_VIEW_REQUEST_CODE);
    }

    private Intent photoIntent(Photo photo) {
        return focusViewIntent(photo.getId());
    }

    private static NotificationSettingRequest viewedPhotosParams(@NonNull List<Integer> viewedPhotoIds) {
        return new NotificationSettingRequest("viewed_photo_ids", viewedPhotoIds);
    }

    private EmptyStateView.EmptyStateConfig getEmptyState() {
        // The default is chosen once and cached, so later calls return the same config.
        if (emptyState == null) {
            if (getActivity() instanceof SearchActivity) {
                emptyState = SEARCH_EMPTY_STATE;
            } else {
                emptyState = EMPTY_STATE;
            }
        }

        return emptyState;
    }

    /**
     * The value may be null and reaches the adapter only in the next setupRecyclerView.
     */
    public void setColumnCount(@Nullable Integer columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * The extras must include the tag list; tags are deduplicated into a set before being combined
     * with the current query params.
     */
    public void applyFilterResult(@NonNull Bundle extras) {
        List<String> tagNames = extras.getStringArrayList(DiscoverFilterFragment.KEY_TAGS);
        int type = extras.getInt(DiscoverFilterFragment.KEY_TYPE);

        String filterString = QueryUtils.filterParams(new HashSet<>(tagNames), type, queryParams);

        // The filter string is appended to the list identifier, so paging saved for the unfiltered
        // list no longer matches.
        listIdentifier = QueryUtils.appendQuery(listIdentifier, filterString);

        // The old paginator is stopped and replaced so the new identifier takes effect, then
        // started and fetched; the existing scroll and swipe subscriptions stay in place.
        paginator.stop();
        paginator = null;
        createPaginator();
        paginator.start();
        paginator.fetch();
    }
}
