/*
 * Hosts one user profile fragment and wires the action bar around it. The fragment is the phone or
 * the tablet kind, as mIsTablet decides, and is found again by tag after recreation. The user from
 * the intent is handed to the fragment once it is attached. The fragment reports membership back
 * through updateActionBarOptiopns. Up closes the screen, and the refresh item is passed to the
 * fragment.
 */
package com.ixnoto.android.profile;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

/**
 * A user's profile: the user handed in as "USER_OBJECT" (the flow's actor, a friend finder's row,
 * an avatar) goes to the phone or the tablet profile fragment, which loads the full user and fills
 * the screen. Once the user is known, the action bar's subtitle tells an upgraded member or an
 * admin. The refresh action of the fragment's menu reloads the profile.
 */
public class UserProfileActivity extends TrackedActivity {

    /**
     * Callers such as Avatar put the user under this key; an intent without it leaves the
     * fragment's user unset.
     */
    public static final String INTENT_KEY_USER_OBJECT = "USER_OBJECT";

    private static final String FRAGMENT_TAG_PROFILE = "profile";

    private UserProfileFragmentBase mProfileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added twice.
        mProfileFragment = (UserProfileFragmentBase) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG_PROFILE);
        if (mProfileFragment == null) {
            // mIsTablet is set by TrackedActivity.onCreate, which has run by this point.
            mProfileFragment = mIsTablet ? new UserProfileFragmentTablet() : new UserProfileFragmentPhone();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profile_container, mProfileFragment, FRAGMENT_TAG_PROFILE)
                    .commitNow();
        }

        User user = getIntent().getParcelableExtra(INTENT_KEY_USER_OBJECT);
        if (user != null) {
            mProfileFragment.setUser(user);
        }
    }

    /** Marks the user's membership in the action bar: admin, upgraded member, or nothing. */
    public void updateActionBarOptiopns(int upgradeStatus, int admin) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        // Admin wins over an upgrade: admin 1 with upgrade 1 shows the admin label, and admin 0
        // with upgrade 2 shows the upgraded label.
        if (admin > 0) {
            actionBar.setSubtitle(R.string.profile_admin_label);
        } else if (upgradeStatus > 0) {
            actionBar.setSubtitle(R.string.profile_upgraded_label);
        } else {
            // A null subtitle removes any label left from an earlier user.
            actionBar.setSubtitle(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_refresh) {
            // mProfileFragment is always set by onCreate, so the refresh item never finds it
            // missing.
            mProfileFragment.refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
