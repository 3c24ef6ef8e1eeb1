/*
 * Parses the URL string into a Uri and starts the app's web screen through WebLauncher, passing
 * null as the intent's third argument.
 */
package com.ixnoto.core.customtabs;

import android.app.Activity;
import android.net.Uri;

import browser.WebLauncher;

/** Opens a web page in the app's web screen. */
public final class CustomTabsLauncher {

    private CustomTabsLauncher() {
    }

    public static void launch(Activity activity, String url) {
        WebLauncher.start(activity, WebLauncher.createIntent(activity, Uri.parse(url), null));
    }
}
