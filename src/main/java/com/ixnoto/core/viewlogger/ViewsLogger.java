/*
 * Gathers analytics events in a static in-memory map from cache key to a list of Identifiable
 * items. The page, click, profile and photo helpers each build a TrackingRecord or
 * PhotoViewRecord, apply their own skip rules and hand the record to logView, which picks the key
 * and appends on an io thread. logItemsPage appends a batch under the caller's key in the same
 * way. All appends synchronize on ViewsLogger.class. getLoggedItemsPage and getViewsLog read the
 * same map, and because appends run later on another thread, an item logged just before a read may
 * not show yet.
 */
package com.ixnoto.core.viewlogger;

import android.text.TextUtils;

import com.ixnoto.core.viewlogger.models.PhotoViewRecord;
import com.ixnoto.core.viewlogger.models.TrackingRecord;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.User;
import com.google.gson.JsonParser;

import app.core.AppGlobals;
import app.diskcache.Identifiable;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class to accumulate page, photo view and click events.
 */
public class ViewsLogger {

    /**
     * A key's list is created on its first append and is only ever grown by the shown code; all
     * writes to the map and its lists happen inside the ViewsLogger.class lock, which the static
     * synchronized logView also uses, so batch and single appends never interleave.
     */
    public static HashMap<String, List<Identifiable>> sViewsLog = new HashMap<>();

    public static String CACHE_PAGE_KEY = "page_views_logger";
    public static String CACHE_PHOTOS_KEY = "photo_views_logger";

    public static JsonParser jsonParser = new JsonParser();

    /**
     * An empty list returns at once. The models list is iterated later on the io thread, not
     * during this call, so any change the caller makes to it before that run is what gets
     * appended.
     */
    public static void logItemsPage(List<? extends Identifiable> models, String cacheKey) {
        if (models.isEmpty()) {
            return;
        }

        Completable.fromAction(() -> {
            synchronized (ViewsLogger.class) {
                List<Identifiable> cacheItems = sViewsLog.get(cacheKey);
                if (cacheItems == null) {
                    cacheItems = new ArrayList<>();
                    sViewsLog.put(cacheKey, cacheItems);
                }

                for (Identifiable model : models) {
                    cacheItems.add(model);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Keeps only core Photo elements and collects their ids in list order; for example, a list of
     * Photo 5, a view record and Photo 9 gives [5, 9]. A key with no list gives an empty list.
     */
    public static List<Integer> getLoggedItemsPage(String cacheKey) {
        List<Integer> photoIds = new ArrayList<>();

        List<Identifiable> cacheElements = sViewsLog.get(cacheKey);
        if (cacheElements == null) {
            return photoIds;
        }

        for (Object cacheElement : cacheElements) {
            if (cacheElement instanceof Photo) {
                int photoId = ((Photo) cacheElement).getId();
                photoIds.add(photoId);
            }
        }

        return photoIds;
    }

    /**
     * PhotoViewRecord goes under CACHE_PHOTOS_KEY and every other record under CACHE_PAGE_KEY. The
     * lock is held while the append is scheduled, and again while the append itself runs later on
     * an io thread.
     */
    public static synchronized void logView(final Identifiable viewRecord) {
        String cacheKey = viewRecord instanceof PhotoViewRecord
                ? CACHE_PHOTOS_KEY
                : CACHE_PAGE_KEY;

        Completable.fromAction(() -> {
            synchronized (ViewsLogger.class) {
                List<Identifiable> cacheList = sViewsLog.get(cacheKey);

                if (cacheList == null) {
                    cacheList = new ArrayList<>();
                    sViewsLog.put(cacheKey, cacheList);
                }

                cacheList.add(viewRecord);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Both overloads send the event name pageViewed with the page as details and no element, so an
     * empty page means logEvent drops the event.
     */
    public static void logPageView(String page, String eventSubject, HashMap<String, Object>
            properties, String referrer, Integer referrerPosition) {
        logEvent("pageViewed", eventSubject, page, null, referrer,
                referrerPosition, properties);
    }

    public static void logPageView(String page, HashMap<String, Object> properties,
                                   String referrer, Integer referrerPosition) {
        logEvent("pageViewed", null, page, null, referrer,
                referrerPosition, properties);
    }

    /**
     * The referrer fills the details slot, so a click with an empty referrer is never logged.
     */
    public static void logClick(String referrer, String element,
                                HashMap<String, Object> properties) {
        logEvent("buttonClicked", null, referrer, element,
                null, null, properties);
    }

    /**
     * Skips the signed-in user's own profile. The record carries the Profile item type, but
     * because it is a PhotoViewRecord it is filed under CACHE_PHOTOS_KEY.
     */
    public static void logProfileView(int userId) {
        if (User.isCurrentUser(userId)) {
            return;
        }

        PhotoViewRecord viewRecord = new PhotoViewRecord(userId, ViewedItemType
                .Profile.label);
        logView(viewRecord);
    }

    /**
     * A null source or photo is dropped quietly. A photo with no user is reported through
     * AppGlobals.logError and then dropped. A view is recorded only when someone is signed in and
     * does not own the photo.
     */
    public static void logPhotoView(Photo photo, ViewSource viewSource) {
        if (viewSource == null || photo == null) {
            return;
        }

        if (photo.getUser() == null) {
            Throwable e = new Throwable("Photo " + photo.getId() + " has null user");
            AppGlobals.logError(e);
            return;
        }

        if (User.getCurrentUser() != null && photo.getUserId() != User.getCurrentUser().getId()) {
            PhotoViewRecord viewRecord = new PhotoViewRecord(photo.getId(), ViewedItemType
                    .Photo.label, viewSource.label, photo.getCategoryId());
            logView(viewRecord);
        }
    }

    /** The older SDK's photo (the feedv2 cards'), logged as the same view record. */
    public static void logPhotoView(com.ixnoto.sdk.models.Photo photo, ViewSource viewSource) {
        // Unlike the core-Photo overload, a photo with no user is dropped without an error report.
        if (viewSource == null || photo == null || photo.getUser() == null) {
            return;
        }
        if (User.getCurrentUser() != null && photo.getUserId() != User.getCurrentUser().getId()) {
            logView(new PhotoViewRecord(photo.getId(), ViewedItemType.Photo.label, viewSource.label,
                    photo.getCategoryId()));
        }
    }

    /**
     * Null or empty details end the call with nothing logged. Membership falls back to an empty
     * string when nobody is signed in, and the record then follows logView's key routing.
     */
    public static void logEvent(String eventName, String eventSubject, String details, String
            element, String referrer, Integer referrerPosition, HashMap<String, Object>
                                         properties) {
        if (TextUtils.isEmpty(details)) {
            return;
        }

        String userMembership = "";

        if (User.getCurrentUser() != null) {
            userMembership = User.getCurrentUser().getMembershipName();
        }

        TrackingRecord record = new TrackingRecord(eventName, eventSubject, element, referrer,
                referrerPosition, userMembership, details, properties);
        logView(record);
    }

    /**
     * Returns the live map, not a copy, so anything a caller changes in it changes the log itself.
     */
    public static HashMap<String, List<Identifiable>> getViewsLog() {
        return sViewsLog;
    }

    /**
     * The label is what logPhotoView stores in the view record; viewSourceToAmplitude maps sources
     * to a separate set of names.
     */
    public enum ViewSource {
        Activity("activity"),
        Editors("editors"),
        Following("following"),
        Fresh("fresh"),
        Galleries("galleries"),
        Popular("popular"),
        Profile("profile"),
        Upcoming("upcoming"),
        Search("search"),
        Explore("explore"),
        Discover("discover"),
        Places("places"),
        Quest("quests"),
        Other("other");

        public String label;

        ViewSource(String label) {
            this.label = label;
        }
    }


    public enum ViewedItemType {
        Photo("photo"),
        Profile("profile");

        public String label;

        ViewedItemType(String label) {
            this.label = label;
        }
    }

    /**
     * A null source gives the string null. Explore, Places, Quest and Other have no case and give
     * none. For example, Following gives homefeed and Activity gives notifications.
     */
    public static String viewSourceToAmplitude(ViewSource viewSource) {
        if (viewSource == null) {
            return "null";
        }

        switch (viewSource) {
            case Discover:
                return "discover feed";
            case Editors:
                return "editors";
            case Following:
                return "homefeed";
            case Fresh:
                return "fresh";
            case Galleries:
                return "gallery";
            case Popular:
                return "popular";
            case Upcoming:
                return "upcoming";
            case Search:
                return "search";
            case Profile:
                return "profile";
            case Activity:
                return "notifications";
            default:
                return "none";
        }
    }
}
