/*
 * Shows a scrolling feed of photo cards from a paginated RestBinder on the "/old-feed" endpoint,
 * with pull-to-refresh, endless scrolling, an empty or error state and an optional update banner.
 * onCreate restores or builds the binder and the adapter. onCreateView binds the views and sets up
 * the list, then subscribeToEvents connects scroll-end, swipe-refresh and the REFRESH_FEED bus
 * event to the binder and starts the first load. feedListener moves loaded pages into the adapter
 * and toggles the empty and error UI, while photoCardListener turns card actions into navigation,
 * dialogs, share intents or a similar-photos request. A return from the focus view leaves a scroll
 * position and binder cursor that onResume applies, and onDestroyView disposes the subscriptions
 * and unbinds the binder.
 */
package com.ixnoto.viewer.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.ConfigManager;
import app.util.DensityUtils;
import navigation.ActivityNavigator;
import com.ixnoto.core.utils.ShareIntents;
import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.network.NetworkErrors;
import com.ixnoto.network.models.FeedItem;
import com.ixnoto.network.tracking.AdTracker;
import com.ixnoto.sdk.events.EventBus;
import com.ixnoto.sdk.events.ModelObserver;
import com.ixnoto.sdk.events.Result;
import com.ixnoto.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.QueryParam;
import com.ixnoto.sdk.rest.RestBinder;
import com.ixnoto.sdk.rest.RestBinderListener;
import com.ixnoto.sdk.rest.RestBinderState;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.ui.BaseScrollFragment;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.activities.FragmentStackActivity;
import com.ixnoto.ui.ScrollableToTop;
import com.ixnoto.components.views.banners.updatenotice.UpdateNoticeBanner;
import com.ixnoto.ui.recyclerview.decoration.SpacingItemDecoration;
import com.ixnoto.ui.rx.EndlessScrollObservable;
import com.ixnoto.ui.rx.RefreshObservable;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.feed.FeedBannerView;
import com.ixnoto.viewer.feedv2.views.FeedPhotoStatBanner;
import com.ixnoto.viewer.main.FeatureToggles;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.main.MainScrollListener;
import com.ixnoto.viewer.onboarding.NewOnboardingActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.ixnoto.viewer.comments.CommentListFragment;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment;
import com.ixnoto.components.fragments.userlist.UserListFragment;

import app.userlist.ui.UserListType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FeedFragment extends BaseScrollFragment implements ScrollableToTop {

    /**
     * Prefixes the dialog tags and the bundle key below so they cannot collide with keys of other
     * classes.
     */
    private static final String className = FeedFragment.class.getName();

    static final String galleriesDialogTag = className + ".GALLERIES_DIALOG";

    static final String userListDialogTag = className + ".USER_LIST_DIALOG";

    /**
     * Key under which onSaveInstanceState stores the binder state and onCreate reads it back.
     */
    private static final String feedRestBinderKey = className + ".FEED_REST_BINDER";

    /**
     * Sent as the item_types query parameter by buildFeedParams on every feed request.
     */
    public static final String[] itemTypes = new String[]{"upload", "recommendation", "feed_ad", "feed_photos_carousel"};

    /** javafeed3: the action of this tab's floating button in the older main pager (upload a photo). */
    public static final String fabActionName = "upload";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.empty_state_view)
    EmptyStateView mEmptyStateView;

    @BindView(R.id.update_notice_banner)
    UpdateNoticeBanner mUpdateNoticeBanner;

    /**
     * Set in onCreate, either restored or new, and it must exist before onCreateView, because
     * subscribeToEvents calls bind and load on it.
     */
    RestBinder feedRest;
    FeedAdapter adapter;
    /**
     * Created in subscribeToEvents; feedListener calls onLoadFinished on it after every page,
     * append or error, so each load it triggers is closed off.
     */
    EndlessScrollObservable endlessScroller;

    private Unbinder unbinder;
    /**
     * Bound by updateEmptyState when a successful load leaves the adapter empty; its button opens
     * onboarding.
     */
    private final EmptyStateView.EmptyState feedEmptyState =
            EmptyStateView.EmptyState.builder()
                    .title(R.string.welcome_home)
                    .message(R.string.feed_empty_state_text)
                    .buttonTitle(R.string.find_people)
                    .onButtonClick(view -> openOnboarding())
                    .build();
    /**
     * Bound by onError only for no-connection or server errors while the adapter is empty; its
     * retry button posts REFRESH_FEED, which refreshListener turns into feedRest.refresh().
     */
    final EmptyStateView.EmptyState errorEmptyState =
            EmptyStateView.EmptyState.builder()
                    .title(R.string.cannot_reach_500px)
                    .icon(R.drawable.ic_noconnection)
                    .buttonTitle(R.string.retry)
                    .onButtonClick(view -> EventBus.getInstance().post(Result.REFRESH_FEED))
                    .build();

    //Subscriptions
    private Disposable recyclerSubscription;
    private Disposable refreshSubscription;
    CompositeDisposable disposables = new CompositeDisposable();
    private Disposable gdprSubscription;

    /* Pending focus view return data */
    private int pendingScrollPosition = RecyclerView.NO_POSITION;
    /**
     * Both pending fields are set by onActivityResult and consumed, then reset, in onResume;
     * NO_POSITION and null mean nothing is pending.
     */
    private RestBinderState pendingFocusResult = null;

    private PhotoCardView.PhotoCardListener photoCardListener = new PhotoCardView.PhotoCardListener() {
        @Override
        public void onCardTapped(PhotoCardView view, Photo photo) {
            // Click tracking is sent only while the feature toggle is on; opening the focus view
            // happens either way.
            if (FeatureToggles.PhotoClickTracking.isEnabled()) {
                AdTracker.trackClick(photo.getId());
            }
            Intent intent = new Intent(getActivity(), FocusViewActivity.class);

            intent.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.getId());
            // Hands the binder's current state to the focus view so it can keep paging from the
            // same cursor; the state it ends with comes back through onActivityResult.
            intent.putExtra(FocusViewActivity.REST_BINDER_KEY, feedRest.getState());
            intent.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, true);
            intent.putExtra(FocusViewActivity.VIEW_SOURCE_KEY,
                    ViewsLogger.ViewSource.Following);
            // Request code 78 is the value onActivityResult checks, so both places must change
            // together.
            startActivityForResult(intent, 78);
        }

        @Override
        public void onAddToGalleryRequested(PhotoCardView view, int photoId) {
            AddToGalleryFragment dialogFragment = AddToGalleryFragment.newInstance(photoId, null, false, true);

            // Every callback only dismisses the dialog; the fragment does nothing with the
            // selected galleries.
            dialogFragment.setListener(new AddToGalleryFragment.OnGalleriesSelectedListener() {
                @Override
                public void onGalleriesSelected(List<Gallery> addedGalleries, AddToGalleryFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onDismissed(AddToGalleryFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancelled(AddToGalleryFragment dialogFragment) {
                    dialogFragment.dismiss();
                }
            });
            dialogFragment.show(getActivity().getSupportFragmentManager(), galleriesDialogTag);
        }

        @Override
        public void onProfileRequested(PhotoCardView view, int userId) {
            ActivityNavigator.openFragment(getActivity(), ProfileFragment.class, ProfileFragment
                    .makeArgs(userId, null));
        }

        @Override
        public void onDetailsRequested(PhotoCardView view, int photoId) {
            Intent intent = new Intent(getActivity(), FocusViewActivity.class);
            intent.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photoId);
            // Unlike onCardTapped, no binder state is passed, paging is off and no result is
            // requested, so coming back leaves the feed position and cursor unchanged.
            intent.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, false);
            intent.putExtra(FocusViewActivity.OPEN_PHOTO_DETAILS_KEY, true);
            startActivity(intent);
        }

        @Override
        public void onFacebookShareRequested(PhotoCardView view, Photo photo) {
            Intent shareIntent = ShareIntents
                    .forFacebook(photo);
            startActivity(shareIntent);
        }

        @Override
        public void onTwitterShareRequested(PhotoCardView view, Photo photo) {
            Intent shareIntent = ShareIntents
                    .forTwitter(photo);
            startActivity(shareIntent);
        }

        @Override
        public void onOtherShareRequested(PhotoCardView view, Photo photo) {
            Intent shareIntent = ShareIntents
                    .forOther(photo, getContext());
            startActivity(shareIntent);
        }

        @Override
        public void onLikersRequested(PhotoCardView view, int pxObjectID) {
            // Uses the parent fragment's child manager when this fragment is nested, otherwise the
            // activity's manager, under the shared user-list tag.
            UserListFragment.newInstance(UserListType.LIKERS, pxObjectID, null)
                    .show(getParentFragment() != null ? getParentFragment().getChildFragmentManager() : getActivity().getSupportFragmentManager(), userListDialogTag);
        }

        @Override
        public void onCommentsRequested(PhotoCardView view, Photo photo) {
            FragmentStackActivity.start(getContext(), CommentListFragment.class, CommentListFragment.makeArgs(photo.getId(), true, 1f));
        }

        @Override
        public void onSimilarRequested(PhotoCardView view, Photo photo) {
            // A null photo only shows a snackbar and makes no request.
            if (photo == null) {
                Snackbar.make(getView(), R.string.cannot_process_photo, Snackbar.LENGTH_LONG).show();
                return;
            }
            // A disposed CompositeDisposable immediately disposes anything added to it, so a fresh
            // one is made after disposeAll has run.
            if (disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            disposables.add(RestManager.getInstance().getSimilarPhotos(photo.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                // An empty result leaves the adapter untouched and only shows a
                                // snackbar.
                                if (result.getItems().isEmpty()) {
                                    Snackbar.make(getView(), R.string.no_similar_found, Snackbar.LENGTH_LONG).show();
                                    return;
                                }
                                // Passes the source photo's id with the results so the adapter can
                                // place them relative to that card.
                                adapter.insertSimilarItems(result.getItems(), photo.getId());
                                // Scroll to the first inserted similar item once the list is laid out
                                mRecyclerView.post(() -> {
                                    // Runs after the insert has been applied and finds the first
                                    // result's position by id; the cast needs that id to be an
                                    // Integer.
                                    int itemId = (Integer) result.getItems().get(0).getId();
                                    mRecyclerView.smoothScrollToPosition(adapter.getPositionForId(itemId));
                                });
                            },
                            throwable -> Snackbar.make(getView(), R.string.cannot_reach_500px, Snackbar.LENGTH_LONG).show()
                    ));
        }
    };

    private RestBinderListener<FeedItem> feedListener = new RestBinderListener<FeedItem>() {
        @Override
        public void onLoadStarted() {
            // During pull-to-refresh the swipe spinner already shows progress, so the adapter's
            // loading state is set only otherwise.
            if (!mRefreshLayout.isRefreshing()) {
                adapter.setLoading(true);
            }
        }

        @Override
        public void onItemsLoaded(List<FeedItem> photoList) {
            // Replaces the whole list for a first load or refresh, while onItemsAppended adds a
            // following page; both log the page under the binder's page key, which buildFeedParams
            // later reads back as viewed_photo_ids.
            adapter.setItems(photoList);
            ViewsLogger.logItemsPage(photoList, feedRest.getPageKey());
            updateEmptyState();
            endlessScroller.onLoadFinished();
        }

        @Override
        public void onItemsAppended(List<FeedItem> photoList) {
            adapter.appendItems(photoList);
            ViewsLogger.logItemsPage(photoList, feedRest.getPageKey());
            updateEmptyState();
            endlessScroller.onLoadFinished();
        }

        @Override
        public void onError(Throwable e) {
            // Every loading indicator is stopped first; errors other than no-connection or server
            // errors get no further UI.
            endlessScroller.onLoadFinished();
            mRefreshLayout.setRefreshing(false);
            adapter.setLoading(false);
            if (NetworkErrors.isNoConnectionError(e) || NetworkErrors
                    .isServerError(e)) {
                if (adapter.isEmpty()) {
                    mEmptyStateView.bindState(errorEmptyState);
                    mEmptyStateView.setVisibility(View.VISIBLE);
                } else {
                    // Indefinite so it stays until the user retries; retry posts the same
                    // REFRESH_FEED event as the error state and then dismisses the bar.
                    Snackbar snackbar = Snackbar.make(getView(), R.string.cannot_reach_500px, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.retry, view -> {
                        EventBus.getInstance().post(Result.REFRESH_FEED);
                        snackbar.dismiss();
                    });
                    snackbar.show();
                }
            }
        }
    };

    private ModelObserver<Result> refreshListener = new ModelObserver<Result>() {
        @Override
        public void onUpdate(Result result) {
            feedRest.refresh();
        }
    };

    //Static Constructor

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    //Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The restored binder gets the same feedListener that createFeedRest gives a new one, so
        // both paths report to the same callbacks.
        if (savedInstanceState != null) {
            //Restore any saved REST binders
            RestBinderState binder = (RestBinderState) savedInstanceState
                    .getSerializable(feedRestBinderKey);
            if (binder != null) {
                feedRest = RestBinder.fromState(binder);
                feedRest.setListener(feedListener);
            }
        }

        // The adapter is rebuilt on every onCreate; its second argument is the callback for the
        // GDPR accept button.
        adapter = new FeedAdapter(photoCardListener, view -> acceptGdpr(view));

        // Covers both a first start and a saved bundle that held no binder state.
        if (feedRest == null) {
            createFeedRest();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        unbinder = ButterKnife.bind(this, view);

        // setUpRecyclerView must come before subscribeToEvents, because that method builds the
        // endless scroller from the list and starts the load whose results go into the adapter.
        setUpRecyclerView();
        setScrollListener(MainScrollListener.create());
        attachScrollListener(mRecyclerView);
        subscribeToEvents();

        // Show the update banner when this build's version code lies in the configured range
        if (ConfigManager.getInstance().hasConfig() && ConfigManager.getInstance().getConfig().getUpdateBannerMinVersion() != 0
                && ConfigManager.getInstance().getConfig().getUpdateBannerMaxVersion() != 0
                && (54602 >= ConfigManager.getInstance().getConfig().getUpdateBannerMinVersion() && 54602 <= ConfigManager.getInstance().getConfig().getUpdateBannerMaxVersion())) {
            // Shown only when config is loaded, both bounds are nonzero and 54602 is inside the
            // inclusive range; for example min 54000 and max 55000 show it, while a zero bound
            // never does. Nothing here hides it again.
            mUpdateNoticeBanner.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Note: the order in which pending data for scroll position and focusResult is set up
     * and consumed in this method matters!
     */
    @Override
    public void onResume() {
        super.onResume();

        // The scroll runs first and the cursor is restored afterwards, both only once, because
        // each pending value is reset after use.
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            mRecyclerView.getLayoutManager().scrollToPosition(pendingScrollPosition);
            pendingScrollPosition = RecyclerView.NO_POSITION;
        }

        if (pendingFocusResult != null) {
            // Copying the focus view's cursor and page means the next loadNext continues from
            // where the focus view stopped paging.
            feedRest.setNextCursor(pendingFocusResult.nextCursor);
            feedRest.setPage(pendingFocusResult.page);
            pendingFocusResult = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the binder's serializable state so onCreate can rebuild it after recreation.
        if (feedRest != null) {
            //Save any pending REST binders
            outState.putSerializable(feedRestBinderKey, feedRest.getState());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subscriptions and the binder are released before the views are unbound, so no callback
        // writes into views that are gone.
        disposeAll();
        detachScrollListener(mRecyclerView);
        unbinder.unbind();
    }

    private void setUpRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Centers card and banner rows at the responsive width: a 1080 px list with a 720 px limit
        // gets 180 px margins on each side; a zero dimension adds no offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (view instanceof CardView || view instanceof FeedBannerView || view instanceof FeedPhotoStatBanner) {
                    int recyclerViewWidth = parent.getWidth();
                    int maxResponsiveWidth = FeedFragment.this.getResources().getDimensionPixelOffset(R.dimen.responsive_layout_width);

                    if (maxResponsiveWidth > 0) {
                        int margin = (recyclerViewWidth - maxResponsiveWidth) / 2;
                        outRect.set(margin, 0, margin, 0);
                    }
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.pxBlue, R.color.pxRed, R.color.pxGreen);
        // Converts 8 dp to pixels, for example 24 px at a density of 3, for the spacing between
        // items.
        int gridSpacing = DensityUtils.dpToPx(8.0F, getContext());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(gridSpacing, false));
    }

    private void createFeedRest() {
        // buildFeedParams runs while feedRest is still null here, so the first request carries no
        // viewed_photo_ids.
        feedRest = RestBinder.builder()
                .endpoint("/old-feed")
                .listener(feedListener)
                .cacheKey("/old-feed")
                .params(buildFeedParams())
                .cursorKey("next")
                .pageKey("page").build();
    }

    final QueryParam buildFeedParams() {
        QueryParam params = new QueryParam("item_types", itemTypes);
        // Viewed ids are read from the page logged for the binder's page key, so they exist only
        // once a binder is present.
        if (feedRest !=null) {
            params.put("viewed_photo_ids", ViewsLogger.getLoggedItemsPage(feedRest.getPageKey()));
        }

        // Each stored value uses -1 for absent, and each of the three optional parameters is added
        // only when its value is not -1.
        long feedBannerDismissedTimestamp = User.getCurrentUser().loadFeedBannerDismissedTimestamp();
        if (feedBannerDismissedTimestamp != -1) {
            params.put("hide_ad", feedBannerDismissedTimestamp);
        }

        long mostRecentTimestamp = User.getCurrentUser().loadMostRecentFeedItemTimestamp();
        if (mostRecentTimestamp != -1) {
            params.put("most_recent_timestamp", mostRecentTimestamp);
        }

        int latestPhotoId = User.getCurrentUser().getMostRecentUploadedPhotoId();
        if (latestPhotoId != -1) {
            params.put("latest_photo_id", latestPhotoId);
        }

        return params;
    }

    private void subscribeToEvents() {
        endlessScroller = EndlessScrollObservable.from(mRecyclerView);
        // Load the next page when the list is scrolled towards its end
        recyclerSubscription = endlessScroller.observe().subscribe(page -> mRecyclerView.post(() -> {
            feedRest.setParams(buildFeedParams());
            feedRest.loadNext();
        }));

        refreshSubscription = RefreshObservable.from(mRefreshLayout).subscribe(event -> {
            // Resets the endless scroller so paging starts over with the refreshed first page.
            endlessScroller.reset();
            feedRest.setParams(buildFeedParams());
            feedRest.refresh();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showBottomNavigation();
            }
        });

        // bind comes before load, and disposeAll calls unbind, so each created view pairs one bind
        // with one unbind.
        feedRest.bind();
        feedRest.load();

        // Subscribed under REFRESH_FEED: a REFRESH_FEED event from the error state's
        // retry button or snackbar refreshes the binder without rebuilding params.
        EventBus.getInstance()
                .subscribe(refreshListener)
                .addKey(Result.REFRESH_FEED);
    }

    private void disposeAll() {
        RestManager.dispose(recyclerSubscription);
        RestManager.dispose(refreshSubscription);
        RestManager.dispose(disposables);
        RestManager.dispose(gdprSubscription);

        feedRest.unbind();

        // Mirrors the subscribe and addKey in subscribeToEvents, so a recreated view does not
        // subscribe refreshListener twice.
        EventBus.getInstance()
                .unsubscribe(refreshListener)
                .removeKey(Result.REFRESH_FEED);
    }

    //Lifecycle

    /**
     * Note: onActivitResult is called before onResume, so the
     * real scrolling/updating is done there.
     *
     * @see FeedFragment#onResume()
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns from the focus-view request code are handled; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 78) {
            int photoId = FocusViewActivity.getResultPhotoId(data);
            // -1 means the focus view sent no photo id, so no scroll is queued.
            if (photoId != -1) {
                pendingScrollPosition = adapter.getPositionForId(photoId);
            }
            // The binder state is stored even without a photo id; onResume skips it when it is
            // null.
            pendingFocusResult = FocusViewActivity.getResultRestBinderState(data);
        }
    }

    //ScrollTopable

    @Override
    public void scrollToTop() {
        // Jumps to the first item without animation.
        mRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    final void updateEmptyState() {
        // Stops the swipe spinner after every successful load, then shows the feed empty state or
        // hides the empty view.
        mRefreshLayout.setRefreshing(false);
        if (adapter.isEmpty()) {
            mEmptyStateView.bindState(feedEmptyState);
            mEmptyStateView.setVisibility(View.VISIBLE);
        } else {
            mEmptyStateView.setVisibility(View.GONE);
        }
    }

    final void openOnboarding() {
        Intent onboardingIntent = new Intent(getActivity(), NewOnboardingActivity.class);
        onboardingIntent.putExtra(NewOnboardingActivity.EXTRA_FROM_FEED, true);
        startActivityForResult(onboardingIntent, 98);
    }

    private void acceptGdpr(View view) {
        // Sends gdpr=true; on success the stored user is replaced and the adapter refreshes its
        // items, and on error the tapped view is re-enabled and a snackbar appears.
        gdprSubscription = RestManager.getInstance().updateUser(new QueryParam("gdpr", true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userData -> {
                            User.updateCurrentUser(userData);
                            adapter.refreshItems();
                        },
                        error -> {
                            view.setEnabled(true);
                            Snackbar.make(getView(), R.string.gdpr_accept_error, Snackbar.LENGTH_LONG).show();
                        }
                );
    }
}
