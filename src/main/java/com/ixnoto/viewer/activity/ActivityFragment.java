/*
 * Shows a paged list of activity items from the /v2/activities endpoint, with pull-to-refresh,
 * load-more on scroll, an empty or error state and a snackbar retry. A RestBinder owns the
 * request: onCreate restores it from saved state or builds a new one. Its callbacks in
 * restCallback fill the adapter and go through showEmptyState, which stops the spinner, the
 * paginator and the loading footer. onCreateView binds the views and calls startListening, and
 * onDestroyView undoes that through stopListening. Item clicks open profiles, photos, galleries or
 * quests and clear the unread badge on the hosting MainActivity.
 */
package com.ixnoto.viewer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.ixnoto.core.utils.FragmentStackUtils;
import com.ixnoto.core.utils.ViewsLogger;
import com.ixnoto.network.models.activities.ActivityItemsResult;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.Quest;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.sdk.rest.RestBinderState;
import com.ixnoto.sdk.rest.RestListener;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.ScrollAwareFragment;
import com.ixnoto.ui.ScrollableToTop;
import com.ixnoto.ui.SnackbarLayoutBehavior;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.rx.SwipeRefreshEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.main.MainScrollHandler;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.quests.QuestFragment;
import com.ixnoto.viewer.shared.focusview.FocusViewActivity;
import com.ixnoto.viewer.shared.galleries.GalleryFragment;
import com.ixnoto.viewer.upload.UploadFormActivityV2;
import com.ixnoto.viewer.upload.UploadUtils;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.Disposable;

import lib.common.data.cache.CacheEvent;
import lib.common.data.cache.DataCache;
import lib.common.data.cache.DataCacheListener;
import lib.common.errors.ErrorUtils;
import lib.common.ui.PermissionHelper;
import lib.common.ui.SnackbarHelper;
import lib.common.ui.ToastHelper;

import java.util.List;

public class ActivityFragment extends ScrollAwareFragment implements ScrollableToTop {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_state_view)
    EmptyStateView mEmptyStateView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.activities_snackbar_layout)
    CoordinatorLayout mSnackbarLayout;

    private ActivityItemsAdapter adapter;

    /**
     * Set from outside through setReloadPending; onResume reads it once, clears it and refreshes
     * the request.
     */
    private boolean reloadPending;

    /**
     * Shown when a reload returns no items; its button starts the upload flow through
     * onUploadClicked.
     */
    private final EmptyStateView.Config emptyStateConfig = EmptyStateView.Config.builder()
            .title(R.string.no_notifications)
            .message(R.string.upload_your_first_photo_message)
            .icon(R.drawable.ic_notifications_emptystate)
            .buttonText(R.string.upload)
            .onButtonClick(this::onUploadClicked)
            .build();

    private Unbinder unbinder;

    /**
     * Bundle key for the serialized RestBinderState, prefixed with the class name to keep it apart
     * from other keys saved in the same Bundle.
     */
    private static final String REST_BINDER_KEY = ActivityFragment.class.getName() + ".ACTIVITY_REST_BINDER";

    /**
     * Created in onCreate and set to null in onDestroy; onRefreshClicked is the only method here
     * that checks it for null.
     */
    private RestBinder request;

    private com.ixnoto.ui.rx.RecyclerViewPaginator paginator;

    /**
     * Holds the unread flag from the last reload; updateUnreadBadge overwrites it whenever an item
     * is clicked.
     */
    private boolean hasUnreadActivities = false;

    /**
     * Registered in startListening for CacheEvent.ACTIVITIES, so a change to cached activities
     * refreshes the request while the view exists.
     */
    private DataCacheListener<CacheEvent> cacheListener =
            new DataCacheListener<CacheEvent>() {

                @Override
                public void onChanged(CacheEvent event) {
                    request.refresh();
                }

            };

    private Disposable refreshSubscription;

    private Disposable paginationSubscription;

    public ActivityFragment() {
    }

    private final EmptyStateView.Config errorStateConfig =
            EmptyStateView.Config.builder()
                    .title(R.string.cannot_reach_500px)
                    .icon(R.drawable.ic_noconnection)
                    .buttonText(R.string.retry)
                    .onButtonClick(this::onRefreshClicked)
                    .build();

    /**
     * Every path that finishes a load goes through showEmptyState, so the spinner, paginator and
     * footer are reset in one place.
     */
    private RestListener<ActivityItemsResult> restCallback =
            new RestListener<ActivityItemsResult>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading footer is added only when mRefreshLayout.b() is false; otherwise
                    // the method returns right after the base call.
                    if (mRefreshLayout.b()) {
                        return;
                    }
                    adapter.showLoadingFooter();
                }

                @Override
                public void onAppend(List<ActivityItemsResult> results) {
                    // Appends only the first element of results to the end of the existing list
                    // and leaves the empty-state view hidden.
                    showEmptyState(null);
                    adapter.addItems(results.get(0).getItems());
                }

                @Override
                public void onReload(List<ActivityItemsResult> results) {
                    // A reload replaces all items, stores the unread flag and pushes it to the
                    // badge. showEmptyState hides the empty-state view first, and it is shown
                    // again with its current config when the new list is empty.
                    ActivityItemsResult result = results.get(0);
                    hasUnreadActivities = result.hasUnreadActivities();
                    showEmptyState(null);
                    adapter.setItems(result.getItems());
                    mEmptyStateView.setVisibility(
                            result.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                    updateUnreadBadge(hasUnreadActivities);
                }

                @Override
                public void onError(Throwable error) {
                    // Failures other than connection or timeout errors only end the loading state,
                    // and nothing is shown.
                    if (!ErrorUtils.isConnectionError(error)
                            && !ErrorUtils.isTimeoutError(error)) {
                        showEmptyState(null);
                        return;
                    }

                    // With nothing loaded, the full-screen error state and its Retry button take
                    // over. When items are already showing, they stay visible and an indefinite
                    // snackbar offers the retry instead.
                    if (adapter.getItemCount() == 0) {
                        showEmptyState(errorStateConfig);
                    }
                    else {
                        Snackbar snackbar =
                                SnackbarHelper.make(mSnackbarLayout, R.string.cannot_reach_500px, Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(R.string.retry, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onRetryClicked(v);
                            }

                        });
                        snackbar.m();
                        showEmptyState(null);
                    }
                }

                // Snackbar retry refreshes the same request that failed.
                public void onRetryClicked(final View retryButton) {
                    request.refresh();
                }

            };

    /**
     * Each handler navigates first and then clears the unread badge, so opening any item hides it.
     */
    ActivityItemView.OnItemClickListener itemClickListener = new ActivityItemView.OnItemClickListener() {

        @Override
        public void onUserClicked(View view, User user) {
            FragmentStackUtils.showFragment(
                    getActivity(),
                    ProfileFragment.class,
                    ProfileFragment.makeArgs(user.getId()));
            updateUnreadBadge(false);
        }

        @Override
        public void onPhotoClicked(View view, Photo photo) {
            openFocusView(photo);
            updateUnreadBadge(false);
        }

        @Override
        public void onGalleryClicked(View view, Gallery gallery) {
            // The owner id comes from the embedded user first, then from the gallery's own user
            // id. If both are missing, the gallery is logged and the click does nothing, because
            // GalleryFragment.makeArgs needs a user id.
            User user = gallery.getUser();
            Integer userId;

            if (user != null) {
                userId = user.getId();
            }
            else if (gallery.getUserId() != null) {
                userId = gallery.getUserId();
            }
            else {
                Crashlytics.logException(new Throwable("Gallery: " + gallery));
                return;
            }

            FragmentStackUtils.showFragment(
                    getActivity(),
                    GalleryFragment.class,
                    GalleryFragment.makeArgs(userId, gallery.getId()));
            updateUnreadBadge(false);
        }

        @Override
        public void onQuestClicked(View view, Quest quest) {
            // Quests open through HeadlessFragmentStackActivity instead of this activity's
            // fragment stack.
            HeadlessFragmentStackActivity.startWithFragment(
                    getActivity(),
                    QuestFragment.class,
                    QuestFragment.makeArgs(quest.getId()));
            updateUnreadBadge(false);
        }

    };

    private void setupRecyclerView() {
        mRefreshLayout.setColorSchemeResources(
                R.color.primary_blue, R.color.negative_red, R.color.positive_green);

        FragmentActivity activity = getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.a(new com.ixnoto.ui.recyclerview.decorations.ListItemDecoration());
    }

    private void startListening() {
        // The paginator is recreated for each view because it wraps the current RecyclerView. Both
        // subscriptions are kept so that stopListening can dispose them.
        paginator = com.ixnoto.ui.rx.RecyclerViewPaginator.create(mRecyclerView);
        paginationSubscription = paginator.loadMoreEvents().subscribe(this::onLoadMore);

        refreshSubscription = SwipeRefreshEvents.refreshes(mRefreshLayout)
                .subscribe(this::onReloadRequested);
        // Runs on every onCreateView, so each new view hierarchy binds and loads the request
        // again.
        request.bind();
        request.load();
        DataCache.getInstance()
                .addListener(cacheListener)
                .subscribe(CacheEvent.ACTIVITIES, false);
    }

    /**
     * Mirrors startListening, so a destroyed view leaves no subscriptions, binding or cache
     * listener behind.
     */
    private void stopListening() {
        RestManager.dispose(paginationSubscription);
        RestManager.dispose(refreshSubscription);
        request.unbind();
        DataCache.getInstance()
                .removeListener(cacheListener)
                .unsubscribe(CacheEvent.ACTIVITIES);
    }

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from either flow are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 201: photo picked for upload, 242: upload form finished
        if (requestCode == 201) {
            // A null URI from UploadUtils leaves the upload form closed.
            Uri inputPhotoUri = UploadUtils.getPhotoUri(data, getContext());
            if (inputPhotoUri != null) {
                openUploadForm(inputPhotoUri);
            }
        }
        else if (requestCode == 242) {
            Context context = getContext();
            // After the upload form finishes, MainActivity is started with the argument 0.
            startActivity(MainActivity.newIntent(context, 0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved RestBinderState rebuilds the request and reattaches restCallback; without one,
        // buildRequest creates a new request.
        if (savedInstanceState != null) {
            RestBinderState binder =
                    (RestBinderState) savedInstanceState.getSerializable(REST_BINDER_KEY);

            if (binder != null) {
                request = RestBinder.fromState(binder);
                request.setListener(restCallback);
            }
        }

        if (request == null) {
            buildRequest();
        }

        // The adapter is created once per fragment and reused, so its items remain when the view
        // is recreated.
        adapter = new ActivityItemsAdapter(itemClickListener);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The views must be bound before setupRecyclerView, setConfig and startListening use them,
        // and the adapter from onCreate must already exist.
        final View view = inflater.inflate(R.layout.fragment_activity, parent, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        mEmptyStateView.setConfig(emptyStateConfig);
        setScrollHandler(MainScrollHandler.getInstance());
        registerScrollView(mRecyclerView);
        SnackbarLayoutBehavior.attach(mSnackbarLayout);
        startListening();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this point onRefreshClicked returns early, since it checks request for null.
        request = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stopListening and the scroll and snackbar detaches run while the bound views are still
        // set, before unbinder.unbind().
        stopListening();
        unregisterScrollView(mRecyclerView);
        SnackbarLayoutBehavior.detach(mSnackbarLayout);
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial only shows a toast. A grant starts the picker with the same request code, so a
        // result that began in onUploadClicked reaches onActivityResult as 201.
        if (!PermissionHelper.isGranted(grantResults)) {
            ToastHelper.show(R.string.enable_storage_permissions);
            return;
        }

        startActivityForResult(UploadUtils.makePickPhotoIntent(getContext()), requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each setReloadPending(true) causes at most one
        // refresh on resume.
        if (reloadPending) {
            reloadPending = false;
            request.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the binder's state is saved; onCreate rebuilds the binder from it.
        if (request != null) {
            outState.putSerializable(REST_BINDER_KEY, request.getState());
        }
    }

    /**
     * Configures paging with nextPage and next_page, caches results under the activities key that
     * updateUnreadBadge reads later, and routes all callbacks to restCallback.
     */
    private void buildRequest() {
        RestBinder.Builder builder = RestBinder.builder();
        builder.endpoint("/v2/activities");
        builder.cacheKey("activities");
        builder.listener(restCallback);
        builder.nextPageKey("nextPage");
        builder.nextPageParam("next_page");
        request = builder.build();
    }

    @Override
    public void scrollToTop() {
        mRecyclerView.getLayoutManager().k(0);
    }

    public void onRefreshClicked(View view) {
        if (request == null) {
            return;
        }
        request.refresh();
    }

    public void onUploadClicked(View view) {
        // Request code 201 links both the permission result and the picker result back to this
        // fragment's handlers.
        pickPhotoWithPermission(201);
    }

    public void onLoadMore(Integer page) throws Exception {
        // Called for each paginator load-more event; the emitted page number is ignored and
        // loadNextPage decides what to fetch.
        request.loadNextPage();
    }

    public void onReloadRequested(Integer nothing) throws Exception {
        // The paginator is reset before the refresh so its state starts over with the reloaded
        // list; a hosting MainActivity is then notified.
        paginator.reset();
        request.refresh();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onActivitiesRefreshed();
        }
    }

    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    private void pickPhotoWithPermission(int requestCode) {
        PermissionHelper helper = PermissionHelper.builder()
                .with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(requestCode)
                .build();

        // When requestIfNeeded returns true the picker starts at once; otherwise
        // onRequestPermissionsResult starts it after the user answers.
        if (helper.requestIfNeeded()) {
            startActivityForResult(UploadUtils.makePickPhotoIntent(getContext()), requestCode);
        }
    }

    private void updateUnreadBadge(boolean newValue) {
        FragmentActivity activity = getActivity();

        // Outside MainActivity nothing changes, neither the cached flag nor the field.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        ((MainActivity) activity).setActivityBadgeVisible(newValue);

        // The flag is also written into the first cached activities result, so later reads of that
        // cache entry match the badge.
        if (DataCache.getInstance().contains("activities")) {
            List results = DataCache.getInstance().get("activities");
            if (results.size() > 0) {
                ((ActivityItemsResult) results.get(0)).setHasUnreadActivities(newValue);
            }
        }
        hasUnreadActivities = newValue;
    }

    private void openUploadForm(Uri photoUri) {
        Intent intent = UploadFormActivityV2.newIntent(getContext(), photoUri);
        // Code 242 sends the form's completion back to onActivityResult, which then starts
        // MainActivity.
        startActivityForResult(intent, 242);
        UploadUtils.onUploadFormOpened(getContext());
    }

    private void openFocusView(Photo photo) {
        Intent focusViewIntent = new Intent(getActivity(), FocusViewActivity.class);
        focusViewIntent.putExtra(FocusViewActivity.KEY_PHOTO_ID, photo.getId());
        // Opens just this photo, with paging turned off and the view source recorded as Other.
        focusViewIntent.putExtra(FocusViewActivity.KEY_PAGING_ENABLED, false);
        focusViewIntent.putExtra(FocusViewActivity.KEY_VIEW_SOURCE, ViewsLogger.Source.Other);
        startActivity(focusViewIntent);
    }

    /**
     * In every case this stops the spinner, finishes the paginator load and hides the footer. A
     * null config then only hides the empty-state view, while a non-null config swaps its content
     * and shows it.
     */
    private void showEmptyState(EmptyStateView.Config config) {
        mRefreshLayout.setRefreshing(false);
        paginator.finishLoading();
        adapter.hideLoadingFooter();

        if (config == null) {
            mEmptyStateView.setVisibility(View.GONE);
            return;
        }

        mEmptyStateView.setConfig(config);
        mEmptyStateView.setVisibility(View.VISIBLE);
    }

}
