/*
 * Hosts a two-tab pager for login and sign-up under a toolbar, and reads the starting tab and the
 * after-login destination from its launch intent. onCreate binds the views and installs
 * LoginSignupPagerAdapter. It then sets up the tabs, the action bar and the starting tab, in that
 * order. Switching tabs copies the typed text from the previous tab's fragment into the new one
 * and retitles the action bar. Back and the toolbar's up button both return to TourActivity. A
 * successful login opens the stored intent or MainActivity, and each of these paths finishes this
 * activity.
 */
package com.ixnoto.viewer.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.ixnoto.android.ui.PhotoDetailActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.tour.TourActivity;

public class LoginSignupActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener,
        OnLoginSuccessListener {

    /**
     * Intent extra naming the tab to open first; when it is absent the login tab is shown.
     */
    public static final String KEY_TAB_INDEX = LoginSignupActivity.class.getName() + ".KEY_TAB_INDEX";

    /**
     * Intent extra holding a Parcelable Intent to start after login instead of MainActivity.
     */
    public static final String KEY_POST_LOGIN_INTENT = LoginSignupActivity.class.getName() + ".KEY_POST_LOGIN_INTENT";

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tablayout) TabLayout mTabLayout;
    @Bind(R.id.viewpager) ViewPager mViewPager;

    private LoginSignupPagerAdapter mPagerAdapter;

    private Intent mPostLoginIntent;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // With exactly two tabs, the page left behind is the other index: selecting login (0)
        // yields signup (1), and anything else yields login.
        int index = position == LoginSignupPagerAdapter.LOGIN_TAB_INDEX ?
                LoginSignupPagerAdapter.SIGNUP_TAB_INDEX :
                LoginSignupPagerAdapter.LOGIN_TAB_INDEX;

        Fragment lastFragment = mPagerAdapter.getTabFragmentAtIndex(index);
        Fragment newFragment = mPagerAdapter.getTabFragmentAtIndex(position);
        // Either fragment is null until the pager has instantiated its page, and then no text is
        // copied.
        if (lastFragment != null && newFragment != null) {
            PhotoDetailActivity lastPhotoDetailActivity = (PhotoDetailActivity) lastFragment;
            PhotoDetailActivity newPhotoDetailActivity = (PhotoDetailActivity) newFragment;
            newPhotoDetailActivity.setTextFields(lastPhotoDetailActivity.getTextFields());
        }

        setActionBarTitle(position);
    }

    @Override
    public void onBackPressed() {
        backToTour();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_login_signup);

        // Must follow setContentView, because the binder looks up the toolbar, tabs and pager in
        // the inflated layout.
        ButterKnife.bind(this);

        mPostLoginIntent = getIntent().getParcelableExtra(KEY_POST_LOGIN_INTENT);

        mPagerAdapter = new LoginSignupPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps both pages alive, so both fragments stay recorded
        // for the text copy.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(this);

        setupTabLayout();
        setupActionBar();
        setTab();
    }

    private void setupTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);

        for (int ii = 0; ii < mPagerAdapter.getCount(); ii++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(ii);

            if (tab != null) {
                tab.setText(mPagerAdapter.getTabTextId(ii));
            }
        }
    }

    private void setTab() {
        int tabIndex = getIntent().getIntExtra(KEY_TAB_INDEX, LoginSignupPagerAdapter.LOGIN_TAB_INDEX);

        // The title is set directly because setCurrentItem does not report onPageSelected when the
        // index equals the current one, as with the default login tab.
        setActionBarTitle(tabIndex);
        mViewPager.setCurrentItem(tabIndex);
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.btn_back_normal);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // Up behaves like back: it starts TourActivity and finishes instead of navigating to a
        // parent.
        mToolbar.setNavigationOnClickListener(view -> backToTour());
    }

    private void backToTour() {
        startActivity(new Intent(this, TourActivity.class));
        finish();
    }

    private void setActionBarTitle(int position) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Indexes other than the two tabs leave the title unchanged.
            if (position == LoginSignupPagerAdapter.SIGNUP_TAB_INDEX) {
                actionBar.setTitle(R.string.signup_actionbar);
            } else if (position == LoginSignupPagerAdapter.LOGIN_TAB_INDEX) {
                actionBar.setTitle(R.string.login_actionbar);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // The stored intent takes precedence over MainActivity, and in both cases this activity
        // finishes so that back does not return to login.
        if (mPostLoginIntent != null) {
            startActivity(mPostLoginIntent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

}
