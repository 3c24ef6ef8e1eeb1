/*
 * Manages one binding per helper to the default browser's Custom Tabs service. bindService
 * connects and warms the browser up, and the callback hears of each connect and disconnect.
 * mayLaunchUrl lazily opens a session to pre-warm URLs, and unbindService drops the client, the
 * session and the connection. Set the callback before binding to hear the first connect; the
 * static openCustomTab needs no binding.
 */
package com.ixnoto.core.customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import app.util.ParcelHelper;

import java.util.List;

/**
 * Keeps a screen bound to the browser's Custom Tabs service while it shows, so that a URL it is
 * likely to open can be pre-warmed, and opens a URL resource in a custom tab.
 */
public class CustomTabsHelper {

  /** Told when the Custom Tabs service is connected and disconnected. */
  public interface CustomTabsCallback {
    void onCustomTabsConnected();

    void onCustomTabsDisconnected();
  }

  private CustomTabsClient client;
  private CustomTabsSession session;
  private CustomTabsServiceConnection connection;
  private CustomTabsCallback callback;

  /** Opens the URL that the string resource holds in a custom tab. */
  public static void openCustomTab(Activity activity, int urlResId) {
    ParcelHelper.openUrlResource(activity, urlResId);
  }

  public void setConnectionCallback(CustomTabsCallback callback) {
    this.callback = callback;
  }

  /** Binds the service of the browser that handles custom tabs; without such a browser, nothing. */
  public void bindService(Activity activity) {
    // Already bound or binding, so a second bind is skipped.
    if (connection != null) return;
    // Null as the package list lets the library pick the default browser that supports custom
    // tabs.
    String packageName = CustomTabsClient.getPackageName(activity, null);
    if (packageName == null) return;
    connection = new CustomTabsServiceConnection() {
      @Override
      public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient connected) {
        client = connected;
        // Warms the browser up as soon as the client arrives, before any URL is known; 0L passes
        // no flags.
        client.warmup(0L);
        if (callback != null) callback.onCustomTabsConnected();
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        // Clearing the session as well makes mayLaunchUrl answer false until a new connection
        // arrives.
        client = null;
        session = null;
        if (callback != null) callback.onCustomTabsDisconnected();
      }
    };
    // On a failed bind the connection is dropped, so a later call can try again.
    if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) connection = null;
  }

  public void unbindService(Activity activity) {
    if (connection == null) return;
    // An explicit unbind does not trigger onServiceDisconnected, so the fields are cleared here
    // and the callback is not told.
    activity.unbindService(connection);
    connection = null;
    client = null;
    session = null;
  }

  /** Tells the browser that [uri] is likely to be opened next; false while not connected. */
  public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
    if (client == null) return false;
    // newSession gets no session callback; if it returns null, the next call tries again.
    if (session == null) session = client.newSession(null);
    return session != null && session.mayLaunchUrl(uri, extras, otherLikelyBundles);
  }
}
