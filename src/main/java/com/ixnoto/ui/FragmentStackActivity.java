/*
 * An activity that hosts a fragment stack chosen by Intent extras. When the hosted fragment is a
 * search-results list whose request supports offline downloads, it adds an offline-viewing menu
 * item whose icon tracks download activity. busyCount counts downloads reported through
 * DownloadListener; while it is above zero, updateOfflineIcon leaves the icon alone if offline
 * viewing is allowed. A listener registered with EventHub in onCreate and removed in onDestroy
 * refreshes the icon on each offline-status event. The menu item is only inflated if
 * onFragmentCreated has already set offlineViewingAvailable.
 */
package com.ixnoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixnoto.core.models.Membership;
import com.ixnoto.viewer.R;


import app.core.api.events.EventHub;
import app.core.api.events.EventListener;
import app.core.api.events.OfflineStatusEvent;
import app.core.api.requests.PaginatedRequest;
import com.ixnoto.core.rest.QueryMap;
import app.core.UserSessionStore;
import app.core.data.offline.OfflineDownloads;
import app.core.screens.search.results.SearchResultsFragment;
import app.core.widget.DownloadListener;

import java.io.Serializable;

public class FragmentStackActivity extends HeadlessFragmentStackActivity implements
    DownloadListener {

  public boolean offlineViewingAvailable = false;
  public MenuItem offlineMenuItem;
  public int busyCount = 0;

  /**
   * The fragment travels as a Serializable extra under FRAGMENT and its arguments under ARGS.
   */
  public static void launch(Context context, Serializable fragment, Bundle args) {
    context.startActivity(new Intent(context, FragmentStackActivity.class)
        .putExtra(FRAGMENT, fragment)
        .putExtra(ARGS, args));
  }

  /**
   * Uses the same extras as launch, but the result returns to the caller with requestCode.
   */
  public static void startForResult(Activity activity, Serializable fragment, Bundle args,
      int requestCode) {
    activity.startActivityForResult(
        new Intent(activity, FragmentStackActivity.class)
            .putExtra(FRAGMENT, fragment)
            .putExtra(ARGS, args),
        requestCode);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_fragment_stack;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);
    ActionBar _bar = getSupportActionBar();
    if (null != _bar) {
      _bar.setDisplayHomeAsUpEnabled(true);
    }

    UiUtils.setElevation(this, toolbar, 4.0f);

    toolbar.setNavigationOnClickListener(view -> super.onBackPressed());

    // Registered here and removed in onDestroy, so the hub keeps no listener once the activity is
    // gone.
    EventHub.getInstance()
        .addListener(this.busyListener)
        .on(OfflineStatusEvent.TYPE, true);
  }

  @Override
  public void onFragmentCreated(Fragment fragment, Bundle args) {
    if ((fragment instanceof SearchResultsFragment)) {
      // Determine the availability of download capabilities for the fragment
      if (args != null) {
        QueryMap queryParams = (QueryMap) args.getSerializable(SearchResultsFragment.KEY_QUERY_PARAMS);
        String title = args.getString(SearchResultsFragment.KEY_TITLE);
        // Both the query map and the title are needed to build the request; without them,
        // offlineViewingAvailable keeps its previous value.
        if (queryParams != null && title != null) {
          PaginatedRequest request = PaginatedRequest.create(title, queryParams);

          // Only supported requests get this activity as their download listener, so busyCount
          // changes only for them.
          this.offlineViewingAvailable = OfflineDownloads.isSupported(request);
          if (this.offlineViewingAvailable) {
            ((SearchResultsFragment) fragment).setDownloadListener(this);
          }
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (this.offlineViewingAvailable) {
      getMenuInflater().inflate(R.menu.menu_fragment_stack, menu);

      this.offlineMenuItem = menu.findItem(R.id.action_offline_viewing);
      // When the menu is rebuilt during downloads, busyCount is zeroed so updateOfflineIcon is not
      // skipped, and it is then set to 1.
      if (this.busyCount != 0) {
        this.busyCount = 0;
        updateOfflineIcon(false);

        this.busyCount += 1;
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    EventHub.getInstance()
        .removeListener(this.busyListener)
        .off(OfflineStatusEvent.TYPE);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.action_offline_viewing) {
      OfflineDownloads.showSettings(this);
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onDownloadFinished() {
    // The decrement comes first, so when the last running download ends (1 to 0), the icon is
    // redrawn enabled.
    this.busyCount -= 1;
    updateOfflineIcon(true);
  }

  @Override
  public void onDownloadStarted() {
    // The icon is updated before counting, so the first download shows the disabled icon, and
    // later starts find busyCount above zero and skip.
    if (this.offlineMenuItem != null) {
      updateOfflineIcon(false);
    }
    this.busyCount += 1;
  }

  /**
   * Does nothing until the menu item exists. A free user, or a session store that is not enabled,
   * always gets the off icon whatever the downloads are doing.
   */
  public final void updateOfflineIcon(Boolean enabled) {
    if (this.offlineMenuItem == null) {
      return;
    }
    boolean offlineViewingAvailable =
        !Membership.isFreeUser()
            && UserSessionStore.getInstance()
            .isEnabled();
    if (offlineViewingAvailable) {
      if (this.busyCount > 0) {
        return;
      }
      OfflineDownloads.updateMenuIcon(this, findViewById(
          R.id.toolbar), this.offlineMenuItem, enabled, R.drawable.ic_download_animation_grey);
    } else {
      this.offlineMenuItem.setIcon(R.drawable.ic_download_settings_off_grey);
    }
  }

  /**
   * Each offline-status event refreshes the icon as enabled, subject to the same busyCount guard.
   */
  public final EventListener<OfflineStatusEvent> busyListener = new EventListener<OfflineStatusEvent>() {
    @Override
    public void onEvent(OfflineStatusEvent event) {
      FragmentStackActivity.updateIconFrom(FragmentStackActivity.this, true);
    }
  };

  public static void updateIconFrom(FragmentStackActivity activity, Boolean enabled) {
    activity.updateOfflineIcon(enabled);
  }
}
