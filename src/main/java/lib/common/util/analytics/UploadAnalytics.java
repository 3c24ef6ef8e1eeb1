/*
 * Builds one event map with fixed keys and logs it under photo_upload through the app context.
 * Null strings are put as they are, and the flags go in as boxed booleans.
 */
package lib.common.util.analytics;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import app.core.AppGlobals;

/** The upload event, logged through AppsFlyer as the app's other events are. */
public final class UploadAnalytics {

    private UploadAnalytics() {
    }

    public static void logUpload(String category, String location, String tags, boolean nsfw, boolean sharedIn,
            boolean addedToGalleries) {
        Map<String, Object> values = new HashMap<>();
        values.put("category", category);
        values.put("location", location);
        values.put("tags", tags);
        values.put("nsfw", nsfw);
        values.put("shared_in", sharedIn);
        values.put("added_to_galleries", addedToGalleries);
        // logEvent takes a context, so the application context is used and callers need no
        // activity.
        AppsFlyerLib.getInstance().logEvent(AppGlobals.getContext(), "photo_upload", values);
    }
}
