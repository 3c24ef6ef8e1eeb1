/*
 * Connects MainActivity to twelve views of its layout: the bottom navigation, view pager, toolbar,
 * app bar, drawer and its logout text, plus the Gdpr snackbar, text, container and two buttons.
 * The constructor looks up each view by id and assigns it to the activity field. unbind() drops
 * all twelve references and allows only one call.
 */
package com.ixnoto.viewer.main;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Each required lookup throws if its id is missing or the view has a different type, so the
     * activity's layout must contain every one of these ids.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mBottomNavbar = Utils.findRequiredViewAsType(source, R.id.bottom_navbar, "field 'mBottomNavbar'", BottomNavigationView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        // The view under main_toolbar must be a MainToolbar instance, which this package's own
        // binding then populates.
        target.mMainToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mMainToolbar'", MainToolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.main_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mNavigationDrawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'mNavigationDrawer'", NavigationView.class);
        target.mDrawerLogoutTextView = Utils.findRequiredViewAsType(source, R.id.drawer_logout, "field 'mDrawerLogoutTextView'", TextView.class);
        target.mGdprErrorSnackbar = Utils.findRequiredViewAsType(source, R.id.gdpr_snackbar_layout, "field 'mGdprErrorSnackbar'", CoordinatorLayout.class);
        target.mGdprTextView = Utils.findRequiredViewAsType(source, R.id.gdpr_textview, "field 'mGdprTextView'", TextView.class);
        target.mGdprLayout = Utils.findRequiredViewAsType(source, R.id.gdpr_container, "field 'mGdprLayout'", ConstraintLayout.class);
        target.mGdprConfirmButton = Utils.findRequiredViewAsType(source, R.id.gdpr_yes_button, "field 'mGdprConfirmButton'", MaterialButton.class);
        target.mGdprDenyButton = Utils.findRequiredViewAsType(source, R.id.gdpr_no_button, "field 'mGdprDenyButton'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Throws when bindings were already cleared, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so the activity keeps no
        // references to these views after unbinding.
        target.mBottomNavbar = null;
        target.mViewPager = null;
        target.mMainToolbar = null;
        target.mAppBarLayout = null;
        target.mDrawer = null;
        target.mNavigationDrawer = null;
        target.mDrawerLogoutTextView = null;
        target.mGdprErrorSnackbar = null;
        target.mGdprTextView = null;
        target.mGdprLayout = null;
        target.mGdprConfirmButton = null;
        target.mGdprDenyButton = null;
    }
}
