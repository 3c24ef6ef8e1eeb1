/*
 * Shows a vertically scrolling feed of cards with pull-to-refresh, page-by-page loading and an
 * empty or error state, and turns card taps into navigation, dialogs and view model calls.
 * onCreateView builds the list, adapter, decorations and scroll listeners, and subscribes to
 * pagination and event-bus signals. onActivityCreated then obtains FeedViewModel and observes its
 * live data, so feedViewModel is set only from that step on. feedItemsObserver switches on each
 * resource status to append items, replace them, show loading or report errors; finishLoading
 * resets the refresh spinner, adapter loading flag and scroller flag together. Results from the
 * focus view are parked in pendingScrollPosition and pendingFocusState until onResume applies
 * them, and onDestroyView undoes the view-level registrations.
 */
package com.ixnoto.viewer.feedv2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.type.LicensingPhotoStatus;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.SnackbarLayoutBehavior;
import com.ixnoto.components.views.banners.updatenotice.UpdateNoticeBanner;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.home.views.sneakpeek.ProfileSneakPeekDialog;
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView;
import com.ixnoto.viewer.feedv2.views.FeedGalleryView;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.messenger.chat.ChatActivity;
import com.ixnoto.components.fragments.ReportContentFragment;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment;
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment;
import com.ixnoto.components.fragments.userlist.UserListFragment;
import com.ixnoto.viewer.upload.UploadFormActivityV2;
import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.ViewModelProvider;
import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;
import com.ixnoto.core.utils.ChatUtils;

import app.core.data.events.EventBus;
import app.core.data.events.EventObserver;
import app.core.data.events.EventType;
import app.diskcache.Identifiable;
import app.core.data.resources.FocusState;
import app.core.data.resources.PaginatedRequest;
import app.core.data.resources.Resource2;
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment;
import app.core.screens.experiments.Experiments;
import app.core.screens.feed.FeedItemDecoration;
import app.core.screens.feed.FeedViewModel;
import app.core.screens.feed.PhotoScrollListener;
import app.core.screens.feed.cards.EventCard;
import app.core.screens.feed.cards.EventCardAction;
import app.core.screens.feed.cards.UserCard;
import app.core.screens.photo.delete.PhotoDeleteType;
import com.ixnoto.viewer.comments.CommentListFragment;
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment;
import com.ixnoto.viewer.profile.ProfileFragment;
import app.core.screens.utils.PhotoUtils;
import app.core.services.images.ImageLoader;
import app.common.analytics.tracking.ViewsTracker;
import app.core.ui.BaseFragment;
import app.core.ui.LoadingListener;
import app.core.ui.ScrollableScreen;
import app.core.ui.ads.AdSlot;
import app.core.ui.scrolling.InfiniteScroller;
import decorations.SpacingItemDecoration;
import app.core.util.ConnectionMonitor;
import app.common.util.Logger;
import app.core.util.ToastMessage;
import app.core.util.analytics.UserListSource;
import app.core.util.helpers.DeleteDialogs;
import app.core.util.helpers.FeedPagination;
import app.core.util.helpers.Navigator;
import com.ixnoto.core.utils.ShareIntents;
import app.core.util.network.NetworkStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends BaseFragment implements ScrollableScreen {

    /**
     * Fully qualified class name, used as the prefix that the dialog tags below are built from.
     */
    public static final String TAG = FeedFragment.class.getName();
    public static final String USER_LIST_DIALOG_TAG = TAG + ".USER_LIST_DIALOG";
    public static final String GALLERIES_DIALOG_TAG = TAG + ".GALLERIES_DIALOG";
    private static final String MENU_DIALOG_TAG = TAG + ".MENU_DIALOG";

    /**
     * Filled by ButterKnife.bind in onCreateView; they hold the current view's widgets only until
     * unbinder.unbind runs in onDestroyView.
     */
    @BindView(R.id.feed_recycler_view) public EmptyStateRecyclerView mRecyclerView;
    @BindView(R.id.feed_swipe_refresh_layout) public PxSwipeToRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.feed_empty_state_view) public EmptyStateView mEmptyStateView;
    @BindView(R.id.feed_update_notice_banner) public UpdateNoticeBanner mUpdateNoticeBanner;
    @BindView(R.id.snackbar_layout) public CoordinatorLayout mSnackbarLayout;

    /**
     * Assigned in onActivityCreated rather than onCreateView, so listeners and observers that call
     * it rely on that step having run.
     */
    public FeedViewModel feedViewModel;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it after the adapter has
     * been detached.
     */
    public Unbinder unbinder;
    public FeedAdapter feedAdapter;
    /**
     * Created lazily by showConnectionSnackbar and reused while shown; onDestroyView sets it to
     * null so the next view builds one on its own snackbar layout.
     */
    public Snackbar connectionSnackbar;
    /**
     * Created once by showProgressDialog and reused for every cover-photo and delete progress
     * message, with only its text changed.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the last confirmation or info dialog shown by the delete, remove-licensing or
     * cover-photo helpers, so onDestroyView can dismiss it.
     */
    public AlertDialog alertDialog;

    /**
     * CompositeDisposable.clear disposes everything added but leaves the container usable, so each
     * new view from onCreateView can add its subscriptions again.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Last sneak-peek dialog opened; dismissed on pause and when a long press ends.
     */
    public ProfileSneakPeekDialog profileSneakPeekDialog;
    /**
     * Optional and possibly null; set through setLoadingListener and told when a first page starts
     * and finishes loading.
     */
    public LoadingListener loadingListener;

    /**
     * Its isLoading, currentPage and reachedEnd fields are written directly by refreshFeed and
     * finishLoading.
     */
    public InfiniteScroller infiniteScroller;
    public ImageLoader imageLoader;

    /**
     * Holds a photo id returned by the focus view, not an adapter index; -1 means nothing pending,
     * and onResume maps it to a position.
     */
    public int pendingScrollPosition = -1;
    /**
     * Non-null only between a focus view result and the next onResume, which hands it to the view
     * model and clears it.
     */
    public FocusState pendingFocusState;

    /**
     * No arguments are set; the fragment needs none.
     */
    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    /**
     * Jumps straight to the first item with scrollToPosition, without a smooth-scroll animation.
     */
    @Override
    public void scrollToTop() {

        Logger.instance.log(FeedFragment.class.getSimpleName() + " - scrollToTop");

        mRecyclerView.getLayoutManager().scrollToPosition(0);

    }

    /**
     * Does nothing when no progress dialog was ever created; the dialog object is kept for reuse
     * after dismissal.
     */
    public final void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }

    // region Life Cycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_feed_v2, container, false);
        // Must run before any bound field below is touched, since until then mRecyclerView and the
        // other views are unset.
        unbinder = ButterKnife.bind(this, view);
        
        imageLoader = ImageLoader.Companion.get(getActivity());

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        // The listener fields are instance initializers, so they are already assigned when the
        // adapter receives them here.
        feedAdapter = new FeedAdapter(this, imageLoader,
                cardListener,
                feedItemListener,
                galleryListener,
                userListener,
                eventListener,
                eventClickListener,
                refreshListener);
        mRecyclerView.setAdapter(feedAdapter);
        // Links the empty state view to the list; its content comes later from feedItemsObserver,
        // which sets either emptyState or errorState.
        mRecyclerView.setEmptyStateView(mEmptyStateView);

        mRecyclerView.addItemDecoration(new FeedItemDecoration(this));

        // 16dp converted to pixels for the current screen, used as the gap between feed cards.
        int feedSpacing = DensityUtils.dpToPx(16f);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(feedSpacing, true));

        infiniteScroller = InfiniteScroller.attach(mRecyclerView);

        // The emitted page number is ignored because the view model tracks its own page; posting
        // to the recycler defers loadNextPage until after the current scroll callback, since
        // RecyclerView rejects adapter changes made while it is scrolling.
        Disposable feedShouldPaginateListener = infiniteScroller.paginationEvents.subscribe(page -> {
            mRecyclerView.post(() -> feedViewModel.loadNextPage());
        });
        // Added so onDestroyView's subscriptions.clear stops pagination for the destroyed view.
        subscriptions.add(feedShouldPaginateListener);

        mRecyclerView.addOnScrollListener(new PhotoScrollListener(this));

        // Pull-to-refresh goes through refreshFeed, which also resets the scroller's paging state.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshFeed);

        // dependentViews is a static collection shared across screens, so onDestroyView must
        // remove this layout again or the old view stays referenced.
        SnackbarLayoutBehavior.dependentViews.add(mSnackbarLayout);

        // register comes from BaseFragment; onDestroyView unregisters the recycler view again.
        register(Experiments.get());
        register(mRecyclerView);

        // Every EventType.KEY event then reaches eventObserver, which reloads the feed;
        // onDestroyView removes the observer.
        EventBus.getInstance().addObserver(eventObserver).subscribe(EventType.KEY, false);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // ViewModelProvider(this) scopes the model to this fragment's ViewModelStore, so it
        // outlives view re-creation and keeps the loaded pages.
        feedViewModel = new ViewModelProvider(this).get(FeedViewModel.class);

        register(feedViewModel);

        // Banner visibility is decided once each time the activity is created, from the view
        // model's answer.
        mUpdateNoticeBanner.setVisibility(feedViewModel.shouldShowUpdateNotice() ? View.VISIBLE : View.GONE);

        // The fragment, not its view, is the lifecycle owner here, which is why onDestroyView
        // removes feedItemsObserver by hand.
        feedViewModel.getFeedItems().observe(this, feedItemsObserver);
        feedViewModel.getToastMessages().observe(this, toastObserver);
        feedViewModel.getUpdatedFeedItem().observe(this, feedItemObserver);
        feedViewModel.getCoverPhotoStatus().observe(this, coverPhotoObserver);
        feedViewModel.getDeletePhotoStatus().observe(this, deletePhotoObserver);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // -1 is Activity.RESULT_OK; cancelled or any other result is ignored.
        if (resultCode != -1) {
            return;
        }

        // 78 is the request code onFeedItemClicked uses to open the focus view.
        if (requestCode == 78) {

            // -1 stands for a missing extra, in which case no scroll or focus state is kept.
            int scrollToPhotoId = data.getIntExtra(FocusViewActivity.RESULT_PHOTO_ID_KEY, -1);
            if (scrollToPhotoId == -1) {
                return;
            }

            // The scroll is deferred to onResume, which runs after results are delivered, instead
            // of being applied here.
            pendingScrollPosition = scrollToPhotoId;
            // The focus view may have paged further than the feed, so its photos are kept to be
            // merged back into the view model in onResume.
            pendingFocusState = (FocusState) data.getSerializableExtra(FocusViewActivity.REST_BINDER_KEY);

        } else if (requestCode == 79) {

            // 79 is the request code onPhotoClicked uses for the licensing status screen; without
            // a result intent there is nothing to read.
            if (data == null) {
                return;
            }

            // The licensing screen may return a tip text, which is shown as an info toast when
            // present.
            String photoActionBannerTip = LicensingStatusFragment.getBannerTips(data);
            if (photoActionBannerTip != null) {
                showToast(UiUtils.infoMessage(photoActionBannerTip));
            }

            // -1 means the screen reports no photo to update.
            int actionPhotoId = LicensingStatusFragment.getPhotoId(data);
            if (actionPhotoId == -1) {
                return;
            }

            // Reloads only this photo instead of the whole feed.
            feedViewModel.refreshPhoto(actionPhotoId);

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // getPositionForPhotoId turns the stored photo id into an adapter index; resetting to -1
        // makes the scroll happen once and not on every later resume.
        if (pendingScrollPosition != -1) {
            mRecyclerView.getLayoutManager().scrollToPosition(feedAdapter.getPositionForPhotoId(pendingScrollPosition));
            pendingScrollPosition = -1;
        }

        if (pendingFocusState != null) {
            // The photos seen in the focus view replace the feed's; paging goes on from the feed's
            // own page, so no page is skipped.
            feedViewModel.restoreFocusState(pendingFocusState.photos, pendingFocusState.nextPage);
            // Cleared so a later resume does not restore the same photos twice.
            pendingFocusState = null;
        }

        // Reports the deepest page viewed on every resume, including returns from other screens.
        ViewsTracker.trackFeedDepth(feedViewModel.getMaxPageViewed());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the sneak-peek dialog from staying open while the fragment is paused.
        if (profileSneakPeekDialog != null) {
            profileSneakPeekDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unregister(mRecyclerView);

        SnackbarLayoutBehavior.dependentViews.remove(mSnackbarLayout);

        // Disposes the pagination subscription and any FeedPagination notifications still running
        // for this view.
        subscriptions.clear();
        // Detaching the adapter before unbinding releases the adapter's hold on the view tree
        // being destroyed.
        mRecyclerView.setAdapter(null);
        // After unbind the @BindView fields no longer point at this view's widgets.
        unbinder.unbind();

        // Removed by hand because it was observed with the fragment, not its view, as lifecycle
        // owner.
        feedViewModel.getFeedItems().removeObserver(feedItemsObserver);

        // Undoes the event-bus subscription made in onCreateView.
        EventBus.getInstance().removeObserver(eventObserver).unsubscribe(EventType.KEY);

        dismissProgressDialog();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Nulling the snackbar makes showConnectionSnackbar build a fresh one on the next view's
        // layout.
        if (connectionSnackbar != null) {
            connectionSnackbar.dismiss();
            connectionSnackbar = null;
        }

    }

    // endregion

    // region View Model Observers

    public Observer<Resource2<List<FeedItem>>> feedItemsObserver = new Observer<Resource2<List<FeedItem>>>() {
        // Handles every feed list change from the view model; the status ordinal decides whether
        // items are appended, the list is replaced, loading is shown or an error is reported.
        @Override
        public void onChanged(Resource2<List<FeedItem>> resource) {

            List<FeedItem> feedItems;

            // May be null; where it is checked, its isFirstPage decides whether loadingListener is
            // told about the page.
            PaginatedRequest<FeedItem> request = feedViewModel.getPaginatedRequest();
            // Branches follow the declaration order of the resource status values
            switch (resource.status.ordinal()) {
                // Ordinals 0 and 1 add resource.data after the items already in the adapter.
                case 0:
                case 1:

                    // Stops the spinner, footer and scroller loading flag before the new items
                    // arrive.
                    finishLoading(FeedFragment.this);

                    feedItems = resource.data;
                    feedAdapter.appendItems(feedItems);

                    // Resets the empty view to emptyState so an earlier errorState does not linger
                    // once a load has gone through.
                    mEmptyStateView.setConfig(emptyState);

                    // Only a first page is reported; the list is copied into an ArrayList, and the
                    // returned disposable is kept so it is cleared with the view.
                    if (request != null && request.isFirstPage()) {
                        ArrayList<FeedItem> pageItems = new ArrayList<>(feedItems);
                        subscriptions.add(FeedPagination.notifyLoaded(loadingListener, pageItems));
                    }

                    break;
                // Ordinals 2 and 3 only show the adapter's loading state; a first-page load with a
                // listener attached also signals onLoadingStarted.
                case 2:
                case 3:

                    feedAdapter.setLoading(true);

                    if (request != null && request.isFirstPage() && loadingListener != null) {
                        loadingListener.onLoadingStarted();
                    }

                    break;
                // With nothing loaded yet, the full-screen error state with its retry button
                // replaces the list; with items present, only the connection snackbar is shown so
                // they stay visible.
                case 4:

                    finishLoading(FeedFragment.this);

                    if (feedAdapter.getItemCount() == 0) {
                        mEmptyStateView.setConfig(errorState);
                        mRecyclerView.showEmptyState();
                    } else {
                        showConnectionSnackbar();
                    }

                    break;
                // Ordinal 5 replaces all adapter items with resource.data, unlike the append in
                // ordinals 0 and 1.
                case 5:

                    finishLoading(FeedFragment.this);

                    feedItems = resource.data;
                    feedAdapter.setItems(feedItems);

                    // The current page is tracked as feed depth only past page 1; a list restored
                    // at page 3 tracks 3, while page 1 tracks nothing here.
                    int startPosition = feedViewModel.getCurrentPage();
                    if (startPosition > 1) {
                        ViewsTracker.trackFeedDepth(startPosition);
                    }

                    // Same first-page report as in ordinals 0 and 1, on a copy of the new list.
                    if (feedViewModel.getPaginatedRequest().isFirstPage()) {
                        ArrayList<FeedItem> pageItems = new ArrayList<>(feedItems);
                        subscriptions.add(FeedPagination.notifyLoaded(loadingListener, pageItems));
                    }

                    break;
                // Ordinal 6 leaves the items and empty view config untouched and only stops
                // loading and offers the snackbar.
                case 6:

                    finishLoading(FeedFragment.this);

                    showConnectionSnackbar();

                    break;
                // Any other status is ignored.
                default:
                    break;
            }
        }
    };

    /**
     * Shown when a load succeeds but the list is empty; its call-to-action is forwarded to
     * MainActivity only when that is the host, and otherwise does nothing.
     */
    public final EmptyStateView.Config emptyState = new EmptyStateView.Config(0, 0, 0, 0, 0, 0, 0,
            R.string.feed_empty_state_text, 0, 0,
            R.string.feed_empty_state_cta, 0, 0, 0, 0, 0,
            view -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onEmptyFeedCtaClicked();
                }
            },
            null, -1, -1, -1, -1, null);

    /**
     * Shown when the first load fails; its retry calls feedViewModel.refresh directly, without the
     * scroller reset refreshFeed performs.
     */
    public final EmptyStateView.Config errorState = new EmptyStateView.Config(0, R.drawable.ic_noconnection, 0, 0,
            R.string.cannot_reach_500px, 0, 0, 0, 0, 0,
            R.string.retry, 0, 0, 0, 0, 0,
            view -> feedViewModel.refresh(),
            null, -1, -1, -1, -1, null);

    /**
     * Every view model message is shown as a toast on the host activity.
     */
    public Observer<ToastMessage> toastObserver = toastMessage -> showToast(toastMessage);

    /**
     * A null update is skipped; otherwise the adapter replaces the matching item in place.
     */
    public Observer<FeedItem> feedItemObserver = item -> {
        if (item == null) {
            return;
        }
        feedAdapter.updateItem(item);
    };

    /**
     * Ordinal 3 shows progress, 0 dismisses it with a success toast and 4 dismisses it with a
     * failure toast; other statuses are ignored.
     */
    public Observer<Resource2<Object>> coverPhotoObserver = resource -> {
        switch (resource.status.ordinal()) {
            case 0:
                dismissProgressDialog();
                showToast(new ToastMessage(R.string.cover_photo_updated, 2));
                break;
            case 3:
                showProgressDialog(getString(R.string.setting_as_cover));
                break;
            case 4:
                dismissProgressDialog();
                showToast(new ToastMessage(R.string.cover_photo_update_failed, 1));
                break;
        }
    };

    /**
     * resource.data carries the delete type in progress, success and failure alike, so each
     * message can tell licensing removal apart from a plain delete.
     */
    public Observer<Resource2<PhotoDeleteType>> deletePhotoObserver = resource -> {
        switch (resource.status.ordinal()) {
            case 0:
                dismissProgressDialog();
                PhotoDeleteType deleteType = resource.data;
                // A licensing removal gets its own confirmation text; every other delete type
                // shares the generic one.
                if (deleteType == PhotoDeleteType.DELETE_LICENSING_PHOTO) {
                    showToast(new ToastMessage(R.string.your_photo_has_been_removed_from_licensing, 2));
                } else {
                    showToast(new ToastMessage(R.string.your_photo_has_been_deleted, 2));
                }
                break;

            case 3:
                showProgressDialog(
                        resource.data == PhotoDeleteType.DELETE_LICENSING_PHOTO ?
                                getString(R.string.removing_license_photo) :
                                getString(R.string.deleting)
                );
                break;

            case 4:
                dismissProgressDialog();
                if (resource.data == PhotoDeleteType.DELETE_LICENSING_PHOTO) {
                    showToast(new ToastMessage(R.string.failed_to_remove_photo_from_licensing, 1));
                } else {
                    showToast(new ToastMessage(R.string.delete_photo_failed, 1));
                }
                break;
        }
    };

    // endregion

    // region Callbacks and Listeners

    public FeedCardBaseView.FeedCardActionListener cardListener = new FeedCardBaseView.FeedCardActionListener() {
        // Receives actions from the card views FeedAdapter builds; a like hands both the pressed
        // view and the photo to the view model.
        @Override
        public void onLikeClicked(View view, Photo photo) {
            feedViewModel.toggleLike(view, photo);
        }

        @Override
        public void onGalleryClicked(Photo photo, int feedPosition, int carouselPosition) {

            AddToGalleryFragment fragment = AddToGalleryFragment.newInstance(photo.getId(), true);

            // Creating or updating a gallery tracks the same action with the card's feed and
            // carousel positions before closing the dialog; a failure closes it without tracking.
            fragment.setCallback(new AddToGalleryFragment.AddToGalleryCallback() {
                @Override
                public void onGalleryCreated(AddToGalleryFragment dialogFragment) {
                    ViewsTracker.trackPhotoAction(
                            "Photo Action - Add to Gallery",
                            feedPosition,
                            carouselPosition);
                    dialogFragment.dismiss();
                    showToast(UiUtils.infoMessage(R.string.gallery_created_updated));
                }

                @Override
                public void onGalleriesUpdated(List<Gallery> galleries, AddToGalleryFragment dialogFragment) {
                    ViewsTracker.trackPhotoAction(
                            "Photo Action - Add to Gallery",
                            feedPosition,
                            carouselPosition);
                    dialogFragment.dismiss();
                    showToast(UiUtils.infoMessage(R.string.galleries_updated));

                }

                @Override
                public void onGalleriesUpdateFailed(AddToGalleryFragment dialogFragment) {
                    dialogFragment.dismiss();
                    showToast(UiUtils.infoMessage(R.string.gallery_update_failed));
                }
            });

            // Shown on the activity's fragment manager under GALLERIES_DIALOG_TAG.
            fragment.show(getActivity().getSupportFragmentManager(), GALLERIES_DIALOG_TAG);

        }

        @Override
        public void onShareClicked(Photo photo) {
            Intent shareIntent = ShareIntents.forOther(photo, getContext());
            startActivity(shareIntent);
        }

        @Override
        public void onUserFollowClicked(User user) {

            // Offline state is checked first, so no chat availability lookup happens without a
            // connection.
            if (!NetworkStatus.getInstance().isConnected()) {
                UiUtils.toast(getActivity(), UiUtils.errorMessage(R.string.cannot_reach_500px)).make().show();
                return;
            }

            // The user id is turned into a chat id; if chat is unavailable for it, a dialog is
            // shown and no chat opens.
            if (ChatUtils.isChatUnavailable(ChatUser.convertUserIdToJid(String.valueOf(user.getId())))) {
                ChatUtils.createChatUnavailableDialog(getContext()).show();
                return;
            }

            // The message opening is tracked before the chat screen starts.
            ViewsTracker.trackMessageOpened("homefeed", user.getId());

            startActivity(ChatActivity.createIntent(getActivity(), ChatUser.convertFromUser(user)));

        }

        @Override
        public void onAvatarLongPressed(User user) {
            showProfileSneakPeek(user);
        }

        @Override
        public void onAvatarClicked(User user) {
            // intValue narrows the user id to the int that ProfileFragment.makeArgs takes.
            Navigator.open(
                    getActivity(),
                    ProfileFragment.class,
                    ProfileFragment.makeArgs(user.getId().intValue(), null),
                    null
            );
        }

        @Override
        public void onCommentClicked(Photo photo, int feedPosition, int carouselPosition) {

            // Comment list opens in a separate stacked screen, with the card's feed and carousel
            // positions passed in its args.
            FragmentStackActivity.start(
                    getContext(),
                    CommentListFragment.class,
                    CommentListFragment.buildArgs(photo, feedPosition, carouselPosition)
            );

        }

        @Override
        public void onLikesClicked(Photo photo) {
            ViewsTracker.trackLikersOpened("homefeed");
            // When this fragment is nested two levels deep, the likers dialog goes on the
            // grandparent's child fragment manager; otherwise on the activity's.
            UserListFragment.newInstance(UserListFragment.ListType.LIKERS, photo.getId(), UserListSource.HOMEFEED)
                    .show(getParentFragment() != null && getParentFragment().getParentFragment() != null ?
                            getParentFragment().getParentFragment().getChildFragmentManager() :
                            getActivity().getSupportFragmentManager(), USER_LIST_DIALOG_TAG);
        }

        @Override
        public void onFeedItemClicked(Identifiable entry, Photo photo) {

            FeedItem item;
            if (entry instanceof FeedItem) {
                item = (FeedItem) entry;
            } else {
                item = null;
            }

            if (item != null && item.getObjects() != null && getActivity() != null) {
                ViewsTracker.trackItemClicked(photo.getName(), Photo.class.getSimpleName());
                Intent intent = new Intent(getActivity(), FocusViewActivity.class);
                intent.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.getId());
                // The focus view gets the feed's paging state; a one-photo item sets
                // SHOULD_PAGINATE true and sends no list, while an item with three photos sets it
                // false and passes those three.
                intent.putExtra(FocusViewActivity.REST_BINDER_KEY, feedViewModel.getPaginatedRequest().toFocusState());
                intent.putExtra(FocusViewActivity.VIEWS_LOGGER_SOURCE_KEY, ViewsLogger.ViewSource.Following);
                intent.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, item.getObjects().size() == 1);
                if (item.getObjects().size() > 1) {
                    intent.putExtra(FocusViewActivity.PHOTO_LIST_KEY, org.parceler.Parcels.wrap(item.getObjects()));
                }
                // Started from the activity with code 78, the code onActivityResult checks for the
                // returned photo id and focus state.
                getActivity().startActivityForResult(intent, 78);
            }

        }

        @Override
        public void onPhotoClicked(Photo photo) {

            // Opens the licensing status screen with code 79, whose result onActivityResult uses
            // to show a tip and reload the photo.
            FragmentStackActivity.startForResult(
                    getActivity(),
                    LicensingStatusFragment.class,
                    LicensingStatusFragment.makeArgs(photo.getId()),
                    79
            );
        }

        @Override
        public void onPhotoPressed(Photo photo, View view, int feedPosition, int carouselPosition) {

            // The click handler below matches item ids against the same string resource ids later
            // passed to UiUtils.addMenuItem.
            PopupMenu popupMenu = new PopupMenu(getContext(), view);

            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.string.edit_photo:
                        editPhoto(photo, false);
                        break;

                    case R.string.license_this_photo:
                        editPhoto(photo, true);
                        break;

                    case R.string.message_user:
                        // The message action reuses onUserFollowClicked, which opens a chat.
                        onUserFollowClicked(photo.getUser());
                        break;

                    case R.string.follow_username:
                    case R.string.unfollow_username:
                        // Tracked only when not yet following, so only the follow direction is
                        // counted; the toggle itself gets no anchor view.
                        if (!photo.getUser().isFollowing()) {
                            ViewsTracker.trackPhotoAction(
                                    "Photo Action - Follow",
                                    feedPosition,
                                    carouselPosition);
                        }
                        feedViewModel.toggleFollow(photo.getUser(), null);
                        return true;

                    case R.string.share_via_dots:
                        onShareClicked(photo);
                        break;

                    case R.string.report_photo:
                        ReportContentFragment.newPhotoInstance(photo.getUserId(), photo.getId())
                                .show(getActivity().getSupportFragmentManager(), null);
                        break;

                    case R.string.remove_from_licensing:
                        confirmRemoveFromLicensing(photo);
                        break;

                    case R.string.feed_menu_dont_like_this:
                        break;

                    case R.string.feed_menu_set_as_profile_cover_photo:
                        setAsCoverPhoto(photo);
                        break;

                    case R.string.delete_photo:
                        confirmDeletePhoto(photo);
                        break;

                    // Unknown ids return false so the menu does not consume them.
                    default:
                        return false;
                }

                return true;
            });

            Menu menu = popupMenu.getMenu();

            // The viewer's own photos offer editing, sharing, cover photo, a licensing action and
            // delete; other users' photos offer message, share, follow or unfollow and report.
            if (User.isCurrentUser(photo.getUserId())) {

                UiUtils.addMenuItem(menu, R.string.edit_photo);

                UiUtils.addMenuItem(menu, R.string.share_via_dots);

                UiUtils.addMenuItem(menu, R.string.feed_menu_set_as_profile_cover_photo);

                // With licensing data, removal is offered unless the status is REMOVED or
                // DECLINED; without it, licensing is offered only when the photo is large enough
                // and not NSFW.
                if (photo.getLicensing() != null) {
                    LicensingPhotoStatus licensingPhotoStatus = photo.getLicensing().getStatus();
                    if (licensingPhotoStatus != LicensingPhotoStatus.REMOVED
                            && licensingPhotoStatus != LicensingPhotoStatus.DECLINED) {
                        UiUtils.addMenuItem(menu, R.string.remove_from_licensing);
                    }
                } else {

                    int width = photo.getWidth();
                    int height = photo.getHeight();

                    if (!PhotoUtils.Companion.isBelowLicensingSize(width, height)
                            && !photo.isNsfw()) {
                        UiUtils.addMenuItem(menu, R.string.license_this_photo);
                    }

                }
                UiUtils.addMenuItem(menu, R.string.delete_photo);
            } else {

                // The message item's title is the string resource formatted with the photo owner's
                // username.
                UiUtils.addMenuItem(
                        menu,
                        R.string.message_user,
                        String.format(getString(R.string.message_user), photo.getUser().getUsername())
                );

                UiUtils.addMenuItem(menu, R.string.share_via_dots);

                // Title follows the current state: a followed user gets the unfollow text, anyone
                // else the follow text.
                int followMenuItemTitle = photo.getUser().isFollowing() ? R.string.unfollow_username : R.string.follow_username;
                UiUtils.addMenuItem(
                        menu,
                        followMenuItemTitle,
                        String.format(getString(followMenuItemTitle), photo.getUser().getUsername())
                );

                UiUtils.addMenuItem(menu, R.string.report_photo);

            }

            // Shows the popup anchored to the pressed view
            popupMenu.show();

        }

        @Override
        public void onLongPressEnd() {
            if (profileSneakPeekDialog != null) {
                profileSneakPeekDialog.dismiss();
            }
        }

    };

    /**
     * Marks the scroller as loading page 1 with more pages to come before reloading; finishLoading
     * clears the loading flag once the observer receives a result.
     */
    public final void refreshFeed() {
        infiniteScroller.isLoading = true;
        infiniteScroller.currentPage = 1;
        infiniteScroller.reachedEnd = false;
        feedViewModel.refresh();
        // The host is told about the refresh only when it is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onFeedRefreshed();
        }
    }

    /**
     * Implemented by feedItemListener and handed to FeedAdapter in onCreateView.
     */
    public interface FeedItemListener {

        /** The banner card's call to action was tapped (the card opens its link itself). */
        void onItemClicked(FeedItem item);

        /** The banner card was dismissed: the feed drops it. */
        void onItemDismissed(FeedItem item);
    }

    public FeedFragment.FeedItemListener feedItemListener = new FeedFragment.FeedItemListener() {
        public void onFeedItemEvent(FeedItem item) {

            switch (item.getEventType()) {
                case "feed_ad":

                    break;

            }

        }

        @Override
        public void onItemClicked(FeedItem item) {
            // Only tracks the opening by the item's event type.
            ViewsTracker.trackItemOpened(item.getEventType());
        }

        @Override
        public void onItemDismissed(FeedItem item) {
            // Removes the item from the adapter's list alone; the view model is not asked to drop
            // it.
            feedAdapter.removeFeedItem(item);
        }
    };

    /**
     * The dialog is told whether the photo has licensing data; its first choice deletes with
     * DELETE_PROFILE_PHOTO and its second with DELETE_BOTH_PHOTOS, and progress comes back through
     * deletePhotoObserver.
     */
    public final void confirmDeletePhoto(Photo photo) {

        alertDialog = DeleteDialogs.showDeletePhotoDialog(
                getContext(),
                photo.getLicensing() != null,
                (dialog, which) -> feedViewModel.deletePhoto(photo, PhotoDeleteType.DELETE_PROFILE_PHOTO),
                (dialog, which) -> feedViewModel.deletePhoto(photo, PhotoDeleteType.DELETE_BOTH_PHOTOS)
        );

    }

    public FeedGalleryView.FeedGalleryListener galleryListener = new FeedGalleryView.FeedGalleryListener() {
        @Override
        public void onGalleryClick(Gallery gallery) {

            // The click is tracked by gallery name before the detail screen opens for that owner
            // and gallery id.
            ViewsTracker.trackItemClicked(gallery.getName(), Gallery.class.getSimpleName());

            Navigator.open(
                    getActivity(),
                    GalleryDetailFragment.class,
                    GalleryDetailFragment.buildArgs(gallery.getUserId(), gallery.getId()),
                    null
            );
        }

        // The gallery card's author and avatar hand on as the photo cards' do.
        @Override
        public void openPhotographerProfile(User user) {
            cardListener.onAvatarClicked(user);
        }

        @Override
        public void showProfileSneakPeek(User user) {
            FeedFragment.this.showProfileSneakPeek(user);
        }

        @Override
        public void dismissProfileSneakPeek() {
            cardListener.onLongPressEnd();
        }
    };

    public UserCard.Listener userListener = new UserCard.Listener() {
        @Override
        public void onFollowClicked(User user, View followButton) {

            // The follow button is passed along with the user to the view model's toggle.
            feedViewModel.toggleFollow(user, followButton);

        }

        @Override
        public void onUserClicked(User user) {
            // A null user is ignored rather than opening an empty profile.
            if (user == null) {
                return;
            }

            Navigator.open(
                    getActivity(),
                    ProfileFragment.class,
                    ProfileFragment.makeArgs(user.getId().intValue(), null),
                    null);
        }

        @Override
        public void onPhotoClicked(Photo photo, List<Photo> photos) {
            // The focus view is limited to the card's own photos with paging off, and is started
            // without a request code, so onActivityResult never sees it.
            if (photo == null) {
                return;
            }

            Intent intent = new Intent(getActivity(), FocusViewActivity.class);
            intent.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.getId());
            intent.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, false);
            intent.putExtra(FocusViewActivity.PHOTO_LIST_KEY, org.parceler.Parcels.wrap(photos));
            startActivity(intent);
        }
    };

    public EventCardAction.Listener eventListener = new EventCardAction.Listener() {
    };

    /**
     * Event card taps are routed by event type string; types not listed below are ignored.
     */
    public EventCard.Listener eventClickListener = item -> {

        switch (item.getEventType()) {

            case "editors_choice":

                Navigator.open(
                        getActivity(),
                        PhotosHeaderFragment.class,
                        PhotosHeaderFragment.makeArgs(DiscoverItem.fromFeature(DiscoverItem.Feature.EDITORS).toDiscoverItemV2()),
                        null
                );

                break;

            case "best_galleries":
                // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the
                // activities above it instead of stacking a new one.
                Intent intent = MainActivity.makeIntent(getActivity(), 1);
                intent.putExtra(MainActivity.TAB_INDEX_EXTRA, 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case "quest_photos":
                // Same flag pair as the galleries case, so the existing main screen is brought
                // forward.
                Intent explorePage = MainActivity.makeIntent(getActivity(), 4);
                explorePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(explorePage);
                break;

        }

    };

    public AdSlot.Listener refreshListener = new AdSlot.Listener() {
    };

    /**
     * Any event delivered here reloads the feed; it is subscribed only to EventType.KEY in
     * onCreateView.
     */
    public EventObserver<EventType> eventObserver = new EventObserver<EventType>() {
        @Override
        public void onEvent(EventType event) {
            refreshFeed();
        }
    };

    // endregion

    // region Helper Methods

    public final void showConnectionSnackbar() {

        // While connected nothing is shown, so a load error during connectivity only stops the
        // spinner.
        if (ConnectionMonitor.getInstance().isConnected()) {
            return;
        }

        // An already visible snackbar is left as it is, so repeated errors do not stack.
        if (connectionSnackbar != null && connectionSnackbar.isShown()) {
            return;
        }

        if (connectionSnackbar == null) {

            // Stays until dismissed; it is bound to the current snackbar layout, which is why
            // onDestroyView drops it.
            connectionSnackbar = Snackbar.make(
                    mSnackbarLayout,
                    R.string.cannot_reach_500px,
                    Snackbar.LENGTH_INDEFINITE
            );

            // Retry reloads through the view model and hides the snackbar in one step.
            connectionSnackbar.setAction(R.string.retry, view -> {
                feedViewModel.refresh();
                connectionSnackbar.dismiss();
            });

        }

        connectionSnackbar.show();
    }

    /**
     * Static but touches the fragment's views, adapter and scroller, so it only works between
     * onCreateView and onDestroyView.
     */
    public static void finishLoading(FeedFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        fragment.feedAdapter.setLoading(false);
        fragment.infiniteScroller.isLoading = false;
    }

    public final void showProgressDialog(String title) {

        // The dialog cannot be cancelled by the user, so it stays until an observer dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setTitle(null);
        }

        // Each call replaces the message and shows the same dialog again.
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    public final void setAsCoverPhoto(Photo photo) {

        // An invalid photo gets an explanatory dialog and no request is sent.
        if (!photo.isValidCoverPhoto()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.invalid_cover_photo);
            builder.setPositiveButton(R.string.ok, null);

            alertDialog = builder.create();
            alertDialog.show();

            return;
        }

        // Progress and outcome come back through coverPhotoObserver.
        feedViewModel.setCoverPhoto(photo);

    }

    public final void editPhoto(Photo photo, boolean isForLicensing) {

        // The upload form opens for this photo id, with isForLicensing choosing the licensing
        // flow.
        Intent intent = UploadFormActivityV2.makeIntent(getActivity(), photo.getId(), isForLicensing);
        // Started with code 100, which this fragment's onActivityResult does not handle.
        getActivity().startActivityForResult(intent, 100);

    }

    public final void showProfileSneakPeek(User user) {
        // Each call creates a new dialog and replaces the stored reference.
        profileSneakPeekDialog = ProfileSneakPeekDialog.newInstance(user);
        profileSneakPeekDialog.show(getActivity().getSupportFragmentManager(), ProfileSneakPeekDialog.TAG);
        ViewsTracker.trackProfileSneakPeek();
    }

    public final void confirmRemoveFromLicensing(Photo photo) {
        // Confirmation leads to DELETE_LICENSING_PHOTO, which deletePhotoObserver reports with
        // licensing-specific messages.
        alertDialog = DeleteDialogs.showRemoveLicensingDialog(getContext(),
                (dialog, which) -> feedViewModel.deletePhoto(photo, PhotoDeleteType.DELETE_LICENSING_PHOTO));

    }

    // endregion

    public void setLoadingListener(LoadingListener loadingListener) {
        // Passing null stops the loading notifications, since every call site either checks for
        // null or hands the listener to FeedPagination.
        this.loadingListener = loadingListener;
    }

    public final void showToast(ToastMessage toastMessage) {
        // Toasts go to the host activity through UiUtils.
        UiUtils.toast(getActivity(), toastMessage).make().show();
    }

    @Override
    public String getScreenPath() {
        // Fixed path reported for this screen.
        return "/android/home";
    }
}
