/*
 * Builds one titled photo grid on the discover screen. The photos come from one of three places:
 * the group's own embedded items, a paged feature request filtered by the user's content filters,
 * or, for the around-me group, a list that the shared DataStore caches under the AROUND_ME key.
 * bindGroup picks the source and the first State, and setState then shows or hides the grid,
 * see-all button, spinner and prompt to match. Attaching subscribes and refreshes the pager and,
 * for around-me groups, registers the location and photo-list handlers; detaching undoes both.
 * Photo taps and see-all clicks share one listener that records the tapped photo and then opens
 * the full group.
 */
package com.ixnoto.viewer.discover;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braze.Braze;
import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.network.models.discover.DiscoverPhotoItem;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.viewer.R;
import android.widget.ImageView;

import support.util.CommonUtils;

import app.common.util.AppContext;
import app.shared.core.UserSettings;
import com.ixnoto.core.utils.FragmentLauncher;
import app.shared.core.util.LocationUtils;
import decorations.SpacingItemDecoration;
import app.common.analytics.tracking.ViewsTracker;
import app.shared.network.data.DataEventListener;
import app.shared.network.data.DataStore;
import app.shared.network.data.ListListener;
import app.shared.network.data.LocationEvent;
import app.shared.network.data.PhotoClickEvent;
import app.shared.network.request.PaginatedRequest;
import app.shared.network.request.QueryParams;
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import app.shared.viewer.feed.photos.PhotosAdapter;
import app.core.screens.search.results.SearchResultsFragment;
import app.shared.viewer.discover.AroundMePhotosHandler;
import app.shared.viewer.discover.DiscoverGroupsAdapter;
import app.shared.viewer.discover.DiscoverRowsLayoutManager;
import app.shared.viewer.discover.FeaturePhotosHandler;
import app.shared.viewer.discover.LocationEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a subset of photos from a category, feature or last-known location.
 */
public class DiscoverGridView extends RelativeLayout
        implements DiscoverGroupsAdapter.GroupView {
    /**
     * Pixel sizes shared by every instance. -1 means not yet computed, and the first constructor
     * fills both from 150dp and 100dp.
     */
    public static int smallItemSize = -1;
    public static int largeItemSize = -1;
    /**
     * Parsed from the group's API URL in bindGroup. When it is null, see-all clicks open search
     * results instead of PhotosFragmentV2.
     */
    public DiscoverItem discoverItem;
    public DiscoverItemV2 group;
    /**
     * Cast to DiscoverPhotosFragmentV2.HostRef wherever the fragment is needed, so the listener
     * passed in must implement that interface too.
     */
    public DiscoverPhotosFragmentV2.AdapterListener host;
    public ListListener<Photo> photosListener;
    public GreedoLayoutManager layoutManager;
    public PaginatedRequest<Photo> photoPager;
    public PhotosAdapter photoAdapter;
    public OnClickListener clickListener;
    @BindView(R.id.title_textview) public TextView mTitleTextView;
    @BindView(R.id.all_button) public Button mAllButton;
    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar) public ProgressBar mProgressBar;
    @BindView(R.id.prompt_text) public TextView mPromptTextView;
    @BindView(R.id.prompt_button) public Button mPromptButton;
    public DataEventListener<LocationEvent> locationListener;
    /**
     * Id of the photo whose tap is being handled, set by the adapter listener just before
     * clickListener runs. -1 means none, and clickListener resets it after posting the click
     * event.
     */
    public int pendingPhotoId = -1;

    /**
     * Reads group, so it needs bindGroup to have set it. A single photo forces one row, and one
     * row uses the small height. For example, 3 max rows with 20 photos gives 3 × largeItemSize,
     * while 1 photo gives 1 × smallItemSize.
     */
    private void setGreedLayout(List<?> photos) {
        int rowCount = group.getMaxRows();
        if (photos != null && photos.size() == 1) {
            rowCount = 1;
        }
        int sizeSmall = (rowCount == 1) ? smallItemSize : largeItemSize;

        // The recycler gets an exact height of rows × row height and stays placed below the title.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, sizeSmall * rowCount);
        params.addRule(BELOW, R.id.title_textview);
        mRecyclerView.setLayoutParams(params);
        layoutManager.setMaxRowHeight(sizeSmall);
        layoutManager.setMaxRows(rowCount);
        layoutManager.requestLayout();
    }

    /**
     * Defines which state the grid view can be in.
     */
    public enum State {
        /**
         * Only LOADED shows the grid and see-all button, and LOADING shows the spinner. The four
         * error states show the prompt, and EMPTY also hides the title.
         */
        LOADING, LOADED, NO_LOCATION, NO_PERMISSIONS, LOCATION_ERROR, REQUEST_ERROR, EMPTY
    }

    /**
     * Constructor.
     *
     * @param context  the context that the view is running in
     * @param listener the host listener - needed for location changes
     */
    public DiscoverGridView(Context context, DiscoverPhotosFragmentV2.AdapterListener listener) {
        super(context);
        host = listener;

        LayoutInflater inflater
                = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view itself, so the @BindView fields are filled only after
        // ButterKnife.bind.
        inflater.inflate(R.layout.discover_grid_view, this, true);
        ButterKnife.bind(this);
        setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

        // Computed once per process and reused by every later instance.
        if (largeItemSize == -1) {
            largeItemSize = CommonUtils.dpToPx(150.0F);
            smallItemSize = CommonUtils.dpToPx(100.0F);
        }
        photoAdapter = new PhotosAdapter();
        photoAdapter.showBadges = false;
        // Photo taps reuse the see-all path: the id is stashed so clickListener can post a
        // PhotoClickEvent before navigating.
        photoAdapter.adapterListener = (itemView, photo, position) -> {
            pendingPhotoId = photo.getId();
            clickListener.onClick(itemView);
        };

        layoutManager = new DiscoverRowsLayoutManager(this, photoAdapter);
        layoutManager.setFixedHeight(true);
        // Starting height only; setGreedLayout replaces it once a group is bound.
        layoutManager.setMaxRowHeight(CommonUtils.dpToPx(150.0F));

        int itemSpacing = CommonUtils.dpToPx(4.0F);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(photoAdapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));

        // A new view shows the spinner until bindGroup or a handler picks another state.
        setState(State.LOADING);

        locationListener = new LocationEventHandler(this);
        photosListener = new AroundMePhotosHandler(this);
        // A photo tap first posts a PhotoClickEvent keyed by the item id, or by the group URL when
        // no item was parsed. Groups that parse to a DiscoverItem open PhotosFragmentV2, and all
        // others open SearchResultsFragment with the group URL passed as the __url parameter.
        clickListener = v -> {
            String groupUrl = group.getApiUrl();
            if (v instanceof ImageView && pendingPhotoId != -1) {
                String groupId = (discoverItem != null) ? discoverItem.getId() : groupUrl;
                DataStore.getInstance().post(
                        new PhotoClickEvent(pendingPhotoId, groupId),
                        false);
                pendingPhotoId = -1;
            }
            if (discoverItem != null) {
                if (discoverItem.getType() == DiscoverItem.Type.CATEGORY) {
                    ViewsTracker.trackSeeAll(discoverItem.getCategory().getName());
                } else {
                    ViewsTracker.trackSeeAll(discoverItem.getFeature().getName());
                    // Only ordinal 4 logs an extra Braze custom event; every other feature only
                    // tracks the see-all.
                    switch (discoverItem.getFeature().ordinal()) {
                        case 3:
                            break;
                        case 4:
                            Braze.getInstance(AppContext.context).logCustomEvent("Page View EC");
                            break;
                        default:
                            break;
                    }
                }
                FragmentLauncher.launch(
                        (Activity) getContext(),
                        PhotosFragmentV2.class,
                        app.photos2.DiscoverPhotosNavigator.createDiscoverArgs(discoverItem.toDiscoverItemV2(), null, discoverItem.getTitle()),
                        null);
            } else {
                QueryParams params = new QueryParams(
                        "__url", group.getApiUrl());
                Bundle bundle;
                if (group.getGroupType() == DiscoverItemV2.GroupType.AROUND_ME) {
                    DiscoverPhotosFragmentV2 fragment = ((DiscoverPhotosFragmentV2.HostRef) host).get();
                    Location location = fragment.lastLocation;
                    // Around-me search needs coordinates, so with no last location from the host
                    // fragment the click does nothing, not even navigate.
                    if (location == null) {
                        return;
                    }
                    QueryParams coords = LocationUtils.toQueryParams(location);
                    // Merges the coordinates into the same parameters, so the search gets both the
                    // URL and the location.
                    params.values.putAll(coords.values);
                    bundle = SearchResultsFragment.makeArgs(
                            params,
                            "/generic",
                            ViewsLogger.ViewSource.Places,
                            mTitleTextView.getText().toString());
                    ViewsTracker.trackSeeAll(DiscoverItem.Feature.NEAR_ME.getName());
                } else {
                    bundle = SearchResultsFragment.makeArgs(
                            params,
                            "/generic",
                            ViewsLogger.ViewSource.Discover,
                            mTitleTextView.getText().toString());
                    ViewsTracker.trackSeeAll(group.getTitle());
                }
                FragmentStackActivity.launch(getContext(), SearchResultsFragment.class, bundle);
            }
        };
    }

    /**
     * Needs bindGroup to have run first, because group's type is read here. The pager, if any, is
     * subscribed and refreshed on every attach, so coming back to the screen reloads the feature
     * photos.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (photoPager != null) {
            photoPager.subscribe();
            photoPager.refresh();
        }
        if (group.getGroupType() == DiscoverItemV2.GroupType.AROUND_ME) {
            DataStore.getInstance().addListListener(photosListener)
                    .forKey(DiscoverItemV2.GroupType.AROUND_ME.toString());
            DataStore.getInstance().addEventListener(locationListener)
                    .forEvent(LocationEvent.KEY, false);
        }
    }

    /**
     * Mirrors onAttachedToWindow so the shared DataStore stops calling a detached view. The pager
     * is unsubscribed but kept for the next attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (photoPager != null) {
            photoPager.unsubscribe();
        }
        if (group.getGroupType() == DiscoverItemV2.GroupType.AROUND_ME) {
            DataStore.getInstance().removeListListener(photosListener)
                    .fromKey(DiscoverItemV2.GroupType.AROUND_ME.toString());
            DataStore.getInstance().removeEventListener(locationListener)
                    .fromEvent(LocationEvent.KEY);
        }
    }

    /**
     * Sets the state of the grid view.
     *
     * @param state is the state to modify the grid view to
     */
    public void setState(State state) {
        mRecyclerView.setVisibility(state == State.LOADED ? VISIBLE : GONE);
        mAllButton.setVisibility(state == State.LOADED ?
                VISIBLE : GONE);

        mProgressBar.setVisibility(state == State.LOADING ?
                VISIBLE : GONE);

        // Each error state shows the prompt text and button; the switch below sets their text and
        // the button's action.
        boolean isError = state == State.NO_LOCATION ||
                state == State.NO_PERMISSIONS ||
                state == State.LOCATION_ERROR ||
                state == State.REQUEST_ERROR;
        mPromptTextView.setVisibility(isError ? VISIBLE : GONE);
        mPromptButton.setVisibility(isError ? VISIBLE : GONE);

        switch (state) {
            case NO_LOCATION:
                mPromptTextView.setText(
                        getResources().getString(R.string.location_prompt));
                mPromptButton.setText(
                        getResources().getString(R.string.location_button_prompt));
                // Asks the host fragment to refresh the location and shows the spinner; with no
                // host the button does nothing.
                mPromptButton.setOnClickListener((view) -> {
                    if (host != null) {
                        DiscoverPhotosFragmentV2 fragment = ((DiscoverPhotosFragmentV2.HostRef) host).get();
                        DiscoverPhotosFragmentV2.refreshLocation(fragment);
                        setState(State.LOADING);
                    }
                });
                break;
            case NO_PERMISSIONS:
                mPromptTextView.setText(getResources()
                        .getString(R.string.location_permission_prompt));
                mPromptButton.setText(getResources()
                        .getString(R.string.location_permission_button_prompt));
                // Permission is requested through the host fragment rather than this view, which
                // has no permission callback.
                mPromptButton.setOnClickListener((view) -> {
                    if (host != null) {
                        DiscoverPhotosFragmentV2 fragment = ((DiscoverPhotosFragmentV2.HostRef) host).get();
                        DiscoverPhotosFragmentV2.requestLocation(fragment);
                        setState(State.LOADING);
                    }
                });
                break;
            case LOCATION_ERROR:
                mPromptTextView.setText(
                        getResources().getString(R.string.error_finding_location));
                mPromptButton.setText(getResources().getString(R.string.retry));
                // Here LOADING is set before the refresh call, so any state the refresh sets
                // synchronously is what remains shown.
                mPromptButton.setOnClickListener((view) -> {
                    if (host != null) {
                        setState(State.LOADING);
                        DiscoverPhotosFragmentV2 fragment = ((DiscoverPhotosFragmentV2.HostRef) host).get();
                        DiscoverPhotosFragmentV2.refreshLocation(fragment);
                    }
                });
                break;
            case REQUEST_ERROR:
                mPromptTextView.setText(getResources().getString(
                    R.string.error_request_load));
                mPromptButton.setText(getResources().getString(R.string.retry));
                // Retries the failed page through the pager; once clear() has run, the button does
                // nothing.
                mPromptButton.setOnClickListener((view) -> {
                    if (photoPager != null) {
                        setState(State.LOADING);
                        photoPager.retry();
                    }
                });
                break;
            // EMPTY collapses the group by hiding the title too; bindGroup makes both visible
            // again on the next bind.
            case EMPTY:
                mTitleTextView.setVisibility(GONE);
                mRecyclerView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindGroup(DiscoverItemV2 group) {
        mTitleTextView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(VISIBLE);
        mTitleTextView.setText(group.getTitle());
        this.group = group;
        discoverItem = DiscoverItem.fromUrl(this.group.getApiUrl());
        // Sizes from the group's embedded items; the around-me path sizes again from the cached
        // list.
        setGreedLayout(group.getItems());
        mAllButton.setOnClickListener(clickListener);

        // A missing permission or disabled location service shows its prompt and skips the
        // cached-list check below. Cached photos always end in LOADED, and no cache ends in EMPTY.
        if (group.getGroupType() == DiscoverItemV2.GroupType.AROUND_ME) {
            // The context is cast to Activity here and in clickListener, so this view must be
            // built with an Activity context.
            Activity activity = (Activity) getContext();
            int result = activity.getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION, activity.getPackageName());
            boolean hasLocationPermission = result == PackageManager.PERMISSION_GRANTED;
            if (!hasLocationPermission) {
                setState(State.NO_PERMISSIONS);
                return;
            } else if (!LocationUtils.isLocationEnabled(getContext())) {
                setState(State.NO_LOCATION);
                return;
            }

            // Check if we've already got a list of photos cached
            List<Photo> photos = DataStore.getInstance().getList(
                    DiscoverItemV2.GroupType.AROUND_ME.toString());
            // A cached list shows at once and sets the grid height to its own count; no list at
            // all collapses the group as EMPTY.
            if (photos != null && !photos.isEmpty()) {
                setState(State.LOADED);
                setGreedLayout(photos);
                photoAdapter.setPhotos(photos);
            } else {
                setState(State.EMPTY);
            }
            return;
        }

        // A paged request replaces the embedded photos only when the user has content filters and
        // the URL parses to one of four features with no category. A category item or an empty
        // filter list falls through to the embedded items.
        boolean dataAvailable = !UserSettings.getInstance().getContentFilters().isEmpty()
                && discoverItem != null
                && discoverItem.getCategory() == null
                && (discoverItem.getFeature() == DiscoverItem.Feature.POPULAR
                    || discoverItem.getFeature() == DiscoverItem.Feature.EDITORS
                    || discoverItem.getFeature() == DiscoverItem.Feature.UPCOMING
                    || discoverItem.getFeature() == DiscoverItem.Feature.FRESH);
        if (dataAvailable) {
            // The feature name and the comma-joined filters go out as the feature and only
            // parameters, and FeaturePhotosHandler receives the pages.
            QueryParams params = new QueryParams(
                    "feature", discoverItem.getFeature().getName(),
                    "only",
                    CommonUtils.join(
                            UserSettings.getInstance().getContentFilters(), ","));
            PaginatedRequest.Builder builder = PaginatedRequest.builder();
            builder.path = "/photos";
            builder.clientParams = true;
            builder.queryParams = params;
            builder.listener = new FeaturePhotosHandler(this);
            // Neither the request nor the state starts here: onAttachedToWindow subscribes and
            // refreshes the pager, and the state stays as it was (LOADING on a new view).
            photoPager = builder.build();
        } else {
            List<Photo> photos = new ArrayList<>();
            // Embedded items are unwrapped to their photos and shown at once.
            for (DiscoverPhotoItem groupPhoto : group.getItems()) {
                photos.add(groupPhoto.getPhoto());
            }
            setState(State.LOADED);
            photoAdapter.setPhotos(photos);
        }
    }

    /**
     * Drops the pager reference; afterwards attach and detach skip the pager, and the
     * REQUEST_ERROR retry button does nothing.
     */
    public void clear() {
        photoPager = null;
    }
}
