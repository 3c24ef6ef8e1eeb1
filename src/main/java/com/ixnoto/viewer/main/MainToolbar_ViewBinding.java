/*
 * Binds MainToolbar's profile avatar, logo, title, search view, progress bar and messenger button
 * from its inflated children. unbind() clears them. Each binding instance serves one target and
 * can be unbound only once.
 */
package com.ixnoto.viewer.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainToolbar_ViewBinding implements Unbinder {
    public MainToolbar target;

    /**
     * The lookups search within source, and a missing id or a mismatched view class throws with
     * the field name in the message.
     */
    public MainToolbar_ViewBinding(MainToolbar target, View source) {
        this.target = target;

        target.mProfileView = Utils.findRequiredViewAsType(source, R.id.toolbar_profile, "field 'mProfileView'", CircleImageView.class);
        target.mLogoView = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'mLogoView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleView'", TextView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.toolbar_search_view, "field 'mSearchView'", SearchView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.toolbar_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mMessengerButton = Utils.findRequiredViewAsType(source, R.id.messenger_button, "field 'mMessengerButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainToolbar target = this.target;
        // Reading target into a local before nulling the field lets the method clear the views
        // while guaranteeing that a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfileView = null;
        target.mLogoView = null;
        target.mTitleView = null;
        target.mSearchView = null;
        target.mProgressBar = null;
        target.mMessengerButton = null;
    }
}
