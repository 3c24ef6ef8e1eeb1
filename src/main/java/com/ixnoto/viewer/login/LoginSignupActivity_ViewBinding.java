/*
 * Fills LoginSignupActivity's toolbar, tab layout and view pager fields from its inflated layout,
 * and clears them on unbind().
 */
package com.ixnoto.viewer.login;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.google.android.material.tabs.TabLayout;

public class LoginSignupActivity_ViewBinding implements Unbinder {

    public LoginSignupActivity target;

    /**
     * All three ids must exist in source with the stated types, or the lookup throws.
     */
    public LoginSignupActivity_ViewBinding(LoginSignupActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LoginSignupActivity target = this.target;
        // The target is cleared before the fields, so repeat calls fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
