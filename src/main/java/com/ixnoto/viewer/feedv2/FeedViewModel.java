/*
 * Backs the personalized feed screen. An instance initializer builds and starts a paged request on
 * the feed endpoint, and its callback turns start, full load, appended page and error into
 * RestResult values passed to feedResource. Full loads get a consent banner item inserted at the
 * top when the current user has no acceptance recorded. Like, follow and consent acceptance go
 * through PhotoActionUtils or RestManager, and the subscriptions they return are passed to the
 * disposables field. Failures become error Messages on messageEvents, and changed items go both to
 * feedItemUpdates and to the shared StateStore.
 */
package com.ixnoto.viewer.feedv2;

import android.arch.lifecycle.ViewModel;
import android.view.View;

import com.ixnoto.core.utils.PhotoActionUtils;
import com.ixnoto.network.models.feedv2.FeedItem;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.PagedRequest;
import com.ixnoto.sdk.rest.QueryParams;
import com.ixnoto.sdk.rest.RequestCallback;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestResult;
import com.ixnoto.viewer.R;

import app.shared.core.ConfigManager;
import app.shared.core.EndpointLiveData;
import app.shared.core.LiveEvent;
import app.shared.core.MessageEvent;
import app.shared.core.Messages.Message;
import app.shared.data.store.StateStore;
import app.shared.data.store.StateValue;

import java.util.List;

public class FeedViewModel extends ViewModel {

    /**
     * Carries single changed feed items and receives them only through notifyFeedItemChanged.
     */
    private LiveEvent<FeedItem> feedItemUpdates = new LiveEvent<>();

    MessageEvent messageEvents = new MessageEvent();

    /**
     * Stays null until the banner decision has been computed against a ready config, then holds
     * that answer for the rest of the instance's life.
     */
    private Boolean updateBannerShown = null;

    /**
     * Declared above the initializer block so that it is already assigned when the builder
     * receives it, because instance initializers and field initializers run in textual order.
     */
    private RequestCallback<FeedItem> feedCallback = new RequestCallback<FeedItem>() {

        @Override
        public void onStart() {
            feedResource.b(RestResult.loading());
        }

        @Override
        public void onComplete(List<FeedItem> response) {
            // Only full loads go through the banner check. Pages arriving through onAppend are
            // passed on unchanged, so the banner can only sit at the top of a full load.
            feedResource.b(RestResult.success(insertGdprBanner(response)));
        }

        @Override
        public void onAppend(List<FeedItem> response) {
            feedResource.b(RestResult.append(response));
        }

        @Override
        public void onError(Throwable e) {
            // The throwable is dropped, so observers get an error result with no cause attached.
            feedResource.b(RestResult.error(null));
        }
    };

    private j.b.c0.b_2 disposables = new j.b.c0.b_2();
    private EndpointLiveData<FeedItem> feedResource = new EndpointLiveData<>("/personalized-feed");
    private PagedRequest<FeedItem> feedRequest;
    
    {
        // Runs during construction, after the fields above are set, so the first load starts as
        // soon as the view model exists. The query parameters are read from the current user once,
        // here.
        PagedRequest.Builder feedRequestBuilder = PagedRequest.builder();
        feedRequestBuilder.endpoint("/personalized-feed");
        feedRequestBuilder.callback(feedCallback);
        feedRequestBuilder.cacheKey("/personalized-feed");
        feedRequestBuilder.params(buildFeedParams());
        feedRequestBuilder.nextPageKey("next");
        feedRequestBuilder.pageKey("page");
        feedRequest = feedRequestBuilder.build();
        feedRequest.addCallback(feedCallback);
        feedRequest.bind();
        feedRequest.load();
    }

    /**
     * Each stored value uses -1 to mean nothing saved, and only values that are set become
     * parameters. For example, with no dismissal stored, a newest item timestamp of 1500 and no
     * uploaded photo, only most_recent_timestamp=1500 is sent. hide_ad carries the dismissal
     * timestamp itself, not a flag.
     */
    private QueryParams buildFeedParams() {
        QueryParams loadFeedParams = new QueryParams();
        final long mostRecentTimeStamp = User.getCurrentUser().loadMostRecentFeedItemTimestamp();
        final long feedBannerDismissedTimestamp = User.getCurrentUser().loadFeedBannerDismissedTimestamp();
        final int uploadedPhotoId = User.getCurrentUser().getMostRecentUploadedPhotoId();
        if (feedBannerDismissedTimestamp != -1) {
            loadFeedParams.put("hide_ad", feedBannerDismissedTimestamp);
        }
        if (mostRecentTimeStamp != -1) {
            loadFeedParams.put(
                    "most_recent_timestamp",
                    mostRecentTimeStamp);
        }
        if (uploadedPhotoId != -1) {
            loadFeedParams.put(
                    "latest_photo_id",
                    uploadedPhotoId);
        }
        return loadFeedParams;
    }

    public PagedRequest<FeedItem> getFeedRequest() {
        return feedRequest;
    }

    public EndpointLiveData<FeedItem> getFeedResource() {
        return feedResource;
    }

    public MessageEvent getMessageEvents() {
        return messageEvents;
    }

    public void refresh() {
        feedRequest.refresh();
    }

    public void loadNextPage() {
        feedRequest.loadNext();
    }

    /**
     * Returns false without caching while the config isn't ready, so a later call can still
     * decide. Once the config is ready, the result is true when 61200 is at most the max and
     * either the min is 0 or above the max, or when 61200 lies within min..max. For example, min 0
     * and max 70000 gives true, min 61000 and max 62000 gives true, and min 62000 and max 70000
     * gives false.
     */
    public Boolean shouldShowUpdateBanner() {
        if (updateBannerShown == null) {
            if (!ConfigManager.getInstance().isReady()) {
                return false;
            }
            int minVersion = ConfigManager.getInstance().getConfig().getUpdateBannerMinVersion();
            int maxVersion = ConfigManager.getInstance().getConfig().getUpdateBannerMaxVersion();
            updateBannerShown = 61200 <= maxVersion &&
                    (minVersion == 0 || minVersion > maxVersion) ||
                    61200 <= maxVersion &&
                            61200 >= minVersion;
        }
        return updateBannerShown;
    }

    public LiveEvent<FeedItem> getFeedItemUpdates() {
        return feedItemUpdates;
    }

    /**
     * Stops at the first item whose event type matches. insertGdprBanner uses it so that a list
     * already holding a banner never gets a second one.
     */
    private boolean hasGdprBanner(List<FeedItem> items) {
        for (FeedItem item : items) {
            if (item.getEventType().equals("gdpr_banner")) {
                return true;
            }
        }
        return false;
    }

    public void likePhoto(View view, Photo photo) {
        // The liked state is captured before the toggle, so the error names the attempted action:
        // a photo that was liked reports an unlike failure, and any other reports a like failure.
        final boolean photoLikedState = photo.isLiked();
        j.b.c0.c_2 likeDisposable = PhotoActionUtils.toggleLike(
                view,
                photo,
                new PhotoActionUtils.Callback() {
                    @Override
                    public void onError() {
                        if (photoLikedState) {
                            messageEvents.b(
                                    new Message(
                                            R.string.feed_unlike_error,
                                            Message.ERROR));
                        } else {
                            messageEvents.b(
                                    new Message(
                                            R.string.feed_like_error,
                                            Message.ERROR));
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                }
        );
        disposables.c(likeDisposable);
    }

    /**
     * acceptGdpr calls this after a successful update. The same item goes both to in-screen
     * observers and to the app-wide StateStore.
     */
    public void notifyFeedItemChanged(FeedItem feedItem) {
        feedItemUpdates.b(feedItem);
        StateStore.getInstance().updateItem(feedItem);
    }

    public void toggleFollow(Photo photo) {
        // Follow state is read before toggling, so an error reports unfollow when the user was
        // already followed and follow otherwise.
        final boolean isFollowing = photo.getUser().isFollowing();
        j.b.c0.c_2 followDisposable = PhotoActionUtils.toggleFollow(
                photo,
                new PhotoActionUtils.Callback() {

                    @Override
                    public void onError() {
                        if (isFollowing) {
                            messageEvents.b(new Message(R.string.feed_unfollow_error, Message.ERROR));
                        } else {
                            messageEvents.b(new Message(R.string.feed_follow_error, Message.ERROR));
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                }
        );
        disposables.c(followDisposable);
    }

    @Override
    protected void onCleared() {
        disposables.a();
    }

    /**
     * Sends gdpr=true as a user update. On success the current user is replaced with the response
     * before data is re-announced, so observers of the change read the updated user. A failure
     * only shows gdpr_accept_error.
     */
    public void acceptGdpr(FeedItem data) {
        RestManager restManager = RestManager.getInstance();

        // The accept flag is cleared while the request runs and set again once it ends
        disposables.c(
                restManager.updateUser(
                        new QueryParams(
                            "gdpr",
                                true))
                        .subscribeOn(j.b.l0.b_2.b())
                        .observeOn(j.b.b0.b.a_2.a())
                        .doOnSubscribe(
                                disposable -> {
                                    StateStore stateStore = StateStore.getInstance();
                                    StateValue<Boolean> acceptEnabled = StateValue.GDPR_ACCEPT_ENABLED;
                                    acceptEnabled.setValue(false);
                                    stateStore.setState(acceptEnabled);
                                }
                        )
                        .doOnTerminate(
                            () -> {
                                StateStore stateStore = StateStore.getInstance();
                                StateValue<Boolean> acceptEnabled = StateValue.GDPR_ACCEPT_ENABLED;
                                acceptEnabled.setValue(true);
                                stateStore.setState(acceptEnabled);
                            }
                        )
                        .subscribe(
                                response -> {
                                    User.updateCurrentUser(response);
                                    notifyFeedItemChanged(data);
                                },
                                error -> messageEvents.b(
                                        new Message(R.string.gdpr_accept_error, Message.ERROR))));
    }

    /**
     * Mutates and returns the list it is given. The banner goes in at index 0 only when the user's
     * acceptance timestamp is null and no banner is present, so a repeated full load of the same
     * list adds nothing.
     */
    private List<FeedItem> insertGdprBanner(List<FeedItem> data) {
        if (User.getCurrentUser().getGdprAcceptanceTimestamp() == null
                && !hasGdprBanner(data)) {
            data.add(0, new FeedItem("gdpr", "gdpr_banner", "banner", null));
        }
        return data;
    }

    /**
     * Only sets the request's user and group and calls neither refresh nor load itself.
     */
    public void refreshWith(Object user, Object group) {
        feedRequest.setUser(user);
        feedRequest.setGroup(group);
    }
}
