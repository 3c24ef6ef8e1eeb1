package app.diskcache;

/**
 * Named event whose id is its name, so two events with the same name are treated as the same item.
 */
public final class FeedEvent implements Identifiable {
    public static final FeedEvent feedRefresh = new FeedEvent("FeedRefresh");
    public static final FeedEvent notificationReceived = new FeedEvent("NotificationReceived");
    public static final FeedEvent messengerNotificationReceived = new FeedEvent("MessengerNotificationReceived");
    /**
     * These events use the two-argument constructor, which sets priority to -1; the others leave
     * it null.
     */
    public static final FeedEvent featuredPhotographerFollowOrUnfollow = new FeedEvent("FeaturedPhotographerFollowOrUnfollow", 0);
    public static final FeedEvent featuredPhotographerRequestError = new FeedEvent("FeaturedPhotographerRequestError", 0);
    public static final FeedEvent cacheCleaned = new FeedEvent("CacheCleaned");
    public static final FeedEvent userBlock = new FeedEvent("UserBlock");
    /**
     * The name is "PhotoDelete", not "PhotoDeleted", and the id depends on that exact string.
     */
    public static final FeedEvent photoDeleted = new FeedEvent("PhotoDelete");
    public static final FeedEvent photoUploaded = new FeedEvent("PhotoUploaded");
    // The same events under the names that some screens use.
    public static final FeedEvent PHOTO_UPLOADED = photoUploaded;
    public static final FeedEvent NOTIFICATION_UPDATE = notificationReceived;
    public static final FeedEvent BLOCKED_USERS = userBlock;
    public final String name;
    public Object priority;
    /** What the event carries to its observers (userBlock: the user id and the new block state). */
    public Object value;
    /** Set on an event after which the feeds reload rather than update (the licensing bridge's upload). */
    public boolean forceRefresh;

    public FeedEvent(String str) {
        this.name = str;
    }

    @Override // app.diskcache.Identifiable
    public final Object getId() {
        return this.name;
    }

    /**
     * The int argument is ignored; only the priority is set, and it is always -1.
     */
    public FeedEvent(String str, int i) {
        this.name = str;
        this.priority = -1;
    }
}
