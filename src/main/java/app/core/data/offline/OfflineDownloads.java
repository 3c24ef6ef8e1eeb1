/*
 * Gathers static helpers for offline viewing of lists. The settings screen and the menu icon are
 * handed to NavigationHelper; this class itself only decides which requests qualify.
 */
package app.core.data.offline;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import app.core.api.requests.PaginatedRequest;
import app.feed.images.NavigationHelper;

/** The offline downloads of lists: which lists can be stored, their settings screen and menu icon. */
public final class OfflineDownloads {

    private OfflineDownloads() {
    }

    /** A list can be stored for offline viewing when it has a title and query parameters to fetch it again. */
    public static boolean isSupported(PaginatedRequest request) {
        // Every part must be present and non-empty: a null request, an empty title, or a title
        // with no query parameters is refused.
        return request != null && request.getTitle() != null && !request.getTitle().isEmpty()
                && request.getQueryParams() != null && !request.getQueryParams().isEmpty();
    }

    /** Opens the offline viewing settings. */
    public static void showSettings(Activity activity) {
        NavigationHelper.INSTANCE.openOfflineViewing(activity);
    }

    /** Shows the download icon on the menu item, animated from the anchor view while a download runs. */
    public static void updateMenuIcon(Activity activity, View anchor, MenuItem item, Boolean finished, int iconResId) {
        // A null finished value counts as not finished.
        NavigationHelper.INSTANCE.applyMenuIcon(activity, anchor, item, Boolean.TRUE.equals(finished), iconResId);
    }
}
