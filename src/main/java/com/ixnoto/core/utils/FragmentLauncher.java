/*
 * Opens fragments through HeadlessFragmentStackActivity; every overload ends in its launch.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixnoto.ui.HeadlessFragmentStackActivity;

/** Opens a fragment full screen, as the app hosts its older screens. */
public final class FragmentLauncher {

    private FragmentLauncher() {
    }

    public static void launch(Context context, Class<? extends Fragment> fragment, Bundle args) {
        HeadlessFragmentStackActivity.launch(context, fragment, args);
    }

    /**
     * Another name for the three-argument launch.
     */
    public static void launchFragment(Context context, Class<? extends Fragment> fragment, Bundle args) {
        launch(context, fragment, args);
    }

    /** Opens fragment with args, plus the options when there are any. */
    public static void launch(Context context, Class<? extends Fragment> fragment, Bundle args, Bundle options) {
        // A new bundle, so neither of the caller's bundles changes. Options go in last and replace
        // any argument with the same key, and two nulls send an empty bundle.
        Bundle all = new Bundle();
        if (args != null) all.putAll(args);
        if (options != null) all.putAll(options);
        launch(context, fragment, all);
    }
}
