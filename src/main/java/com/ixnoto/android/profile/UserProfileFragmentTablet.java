/*
 * Shows a user's profile on tablets as two tabs, photos and info, with the photos tab holding a
 * UserProfileGalleryFragmentTablet child fragment. onCreateView builds the tabs and adds or reuses
 * the child fragment. Once both the view is created and the user is fetched,
 * executeAfterAsyncTasksFinish gives the user name to the gallery and fills the profile, social
 * and info views. Switching to the info tab is tracked.
 */
package com.ixnoto.android.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixnoto.android.photogallery.UserProfileGalleryFragmentTablet;
import com.ixnoto.viewer.R;

public class UserProfileFragmentTablet extends UserProfileFragmentBase implements TabHost.OnTabChangeListener {

    private static final String TAG = UserProfileFragmentTablet.class.getSimpleName();

    protected TabHost mTabHost;

    private UserProfileGalleryFragmentTablet mUserProfileGalleryFragment;

    protected boolean mViewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mTabHost = (TabHost)v.findViewById(android.R.id.tabhost);
        // If the layout has no TabHost, no tabs are built, but the gallery fragment is still
        // loaded.
        if (mTabHost != null) {
            // setup() must run before addTab when the TabHost is found by id rather than hosted by
            // a TabActivity.
            mTabHost.setup();

            // Photos tab
            View tab = inflater.inflate(
                    R.layout.view_user_profile_tab, mTabHost.getTabWidget(), false);
            ((TextView)tab.findViewById(R.id.profile_tab_text))
                    .setText(getResources().getString(R.string.profile_menu_photos_label));
            TabHost.TabSpec spec = mTabHost.newTabSpec("photos")
                    .setContent(R.id.fragment_user_profile_tab_photos).setIndicator(tab);
            mTabHost.addTab(spec);

            // About tab
            tab = inflater.inflate(
                    R.layout.view_user_profile_tab, mTabHost.getTabWidget(), false);
            ((TextView)tab.findViewById(R.id.profile_tab_text))
                    .setText(getResources().getString(R.string.profile_menu_about_label));
            spec = mTabHost.newTabSpec("info")
                    .setContent(R.id.fragment_user_profile_tab_info).setIndicator(tab);
            mTabHost.addTab(spec);

            mTabHost.setOnTabChangedListener(this);
        }

        loadViewPagerFragment();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewCreated = true;
        executeAfterAsyncTasksFinish();
    }

    private void loadViewPagerFragment() {
        UserProfileGalleryFragmentTablet f =
                (UserProfileGalleryFragmentTablet)getChildFragmentManager().
                findFragmentByTag("view_pager");
        // Reuses a fragment already restored under the same tag rather than adding a second one.
        if (f == null) {
            f = new UserProfileGalleryFragmentTablet();
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            t.replace(R.id.fragment_user_profile_tab_photos, f, "view_pager");
            t.commit();
        } else {
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            t.show(f);
            t.commit();
        }
        // Runs the commit now so that the fragment is attached before it is stored and later given
        // the user.
        getChildFragmentManager().executePendingTransactions();
        mUserProfileGalleryFragment = f;
    }

    @Override
    protected void executeAfterAsyncTasksFinish() {
        // Both flags must hold; onViewCreated calls this before the user may have been fetched.
        if (mViewCreated && mUserFetchedAlready) {
            mUserProfileGalleryFragment.setAdapterWithUser(mUser.userName());

            // getView() is non-null here because mViewCreated is set only in onViewCreated.
            setupProfile(getView());
            setupSocialButtons(getView());
            setupProfileInfo(getView());
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if ("info".equals(tabId)) {
            trackInfo();
        }
    }
}
