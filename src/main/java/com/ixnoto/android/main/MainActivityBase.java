/*
 * Handles the refresh menu item by calling refresh on every attached fragment that implements the
 * nested interface. All other items go to the base activity.
 */
package com.ixnoto.android.main;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.viewer.R;

/**
 * Base of the first app's main screens: the refresh action of the pages' menu (menu_refresh)
 * reloads every page that it holds which can refresh.
 */
public abstract class MainActivityBase extends TrackedActivity {

    /** A page of the main screen that reloads its content on the refresh action. */
    public interface RefreshableFragment {
        void refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // instanceof is false for null entries in the fragment list, and isAdded skips
                // fragments that are no longer attached to this activity.
                if (fragment instanceof RefreshableFragment && fragment.isAdded()) {
                    ((RefreshableFragment) fragment).refresh();
                }
            }
            // Returning true marks the item as handled even when no fragment refreshed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
