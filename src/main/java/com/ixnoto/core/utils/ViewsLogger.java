package com.ixnoto.core.utils;

import com.crashlytics.android.Crashlytics;
import com.ixnoto.network.models.ViewRecord;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import shared.data.logging.models.Loggable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide log of viewed items, keyed by page or cache key. All state is static, so every
 * caller shares one map.
 */
public class ViewsLogger {

    public static String CACHE_KEY = "views_logger";

    /**
     * Filled on io-scheduler threads and read by callers on their own threads; this class holds the
     * class lock around its own accesses to the map.
     */
    static HashMap<String, List<Loggable>> sViewsLog = new HashMap<>();

    /**
     * Appends a page of items to the log kept under the given key, off the calling thread.
     */
    public static void logItemsPage(List<? extends Loggable> items, String key) {
        // An empty page schedules no work and creates no entry for the key.
        if (!items.isEmpty()) {
            // The append runs later on an io thread, so a read right after this call may not see
            // the new items yet.
            Completable.fromAction(() -> {
                synchronized (ViewsLogger.class) {
                List<Loggable> loggedItems = sViewsLog.get(key);
                if (loggedItems == null) {
                    loggedItems = new ArrayList<>();
                    sViewsLog.put(key, loggedItems);
                }
                for (Loggable item : items) {
                    loggedItems.add(item);
                }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Returns only the ids of Photo items logged under the key, in logged order. A key that was
     * never logged gives an empty list.
     */
    public static List<Integer> getLoggedItemsPage(String key) {
        List<Integer> list = new ArrayList<>();
        synchronized (ViewsLogger.class) {
        List<Loggable> logged = sViewsLog.get(key);
        if (logged == null) {
            return list;
        }
        for (Object o : logged) {
            if (o instanceof Photo) {
                list.add(((Photo) o).getId());
            }
        }
        }

        return list;
    }

    /**
     * Hands out the live map itself, not a copy, so changes made by the caller affect the log.
     */
    public static HashMap<String, List<Loggable>> getViewsLog() {
        return sViewsLog;
    }

    /**
     * Log a photo view. Views of the current user's own photos are skipped.
     */
    public static void logPhotoView(Photo photo, ViewSource viewSource) {
        if (viewSource == null || photo == null) {
            return;
        }

        // A photo without a user is reported and dropped rather than recorded.
        if (photo.getUser() == null) {
            Crashlytics.logException(new Throwable("Photo " + photo.getId() + " has null user"));
            return;
        }

        // With no current user the view is recorded; the ids are compared as primitive values.
        User currentUser = User.getCurrentUser();
        if (currentUser != null && photo.getUserId() == currentUser.getId()) {
            return;
        }

        // The photo's category is carried into the record's metadata.
        logView(new ViewRecord(photo.getId(),
                ObjectType.Photo.getName(),
                viewSource.getName(),
                photo.getCategoryId()));
    }

    /**
     * Log a profile view. Views of the current user's own profile are skipped.
     *
     * @param userId Users Id
     */
    public static void logProfileView(int userId) {

        if (User.isCurrentUser(userId)) {
            return;
        }

        logView(new ViewRecord(userId, ObjectType.Profile.getName()));
    }

    /**
     * All photo and profile views go into one list under CACHE_KEY.
     */
    private static void logView(ViewRecord viewRecord) {
        // The add runs later on an io thread, under the class lock.
        Completable.fromAction(() -> {
            synchronized (ViewsLogger.class) {
                List<Loggable> viewRecords = sViewsLog.get(CACHE_KEY);
                if (viewRecords == null) {
                    viewRecords = new ArrayList<>();
                    sViewsLog.put(CACHE_KEY, viewRecords);
                }
                viewRecords.add(viewRecord);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public enum ObjectType {
        Photo("photo"),
        Profile("profile");

        private String mName;

        ObjectType(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    public enum ViewSource {
        Activity("activity"),
        Editors("editors"),
        Following("following"),
        Fresh("fresh"),
        Galleries("galleries"),
        Popular("popular"),
        Profile("profile"),
        Marketplace("marketplace"),
        Upcoming("upcoming"),
        Search("search"),
        Discover("discover"),
        Places("places"),
        Recommendation("recommendation"),
        Other("other");

        private String mName;

        ViewSource(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Maps a source to the name used in analytics. Marketplace, Places, Recommendation and Other
     * all fall to "none", and a null source gives the string "null".
     */
    public static String viewSourceToAmplitude(ViewSource viewSource) {
        if (viewSource == null) {
            return "null";
        }

        switch (viewSource) {
            case Activity:
                return "notifications";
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
            case Profile:
                return "profile";
            case Upcoming:
                return "upcoming";
            case Search:
                return "search";
            case Discover:
                return "discover feed";
            default:
                return "none";
        }
    }

}
