/*
 * Passes one activity result down the whole fragment tree, depth first: each added fragment gets
 * the result, then its own child fragments do the same, and null or detached fragments are skipped
 * along with their children. Every fragment therefore sees every result and must pick out its own
 * by request code.
 */
package com.ixnoto.core;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Hands an activity's result on to its fragments (and theirs), for screens whose fragments start
 * activities through the host activity and read the result under their own request code.
 */
public final class ActivityResultHelper {

    private ActivityResultHelper() {
    }

    public static void handleActivityResult(FragmentManager fragmentManager, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                handleActivityResult(fragment.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }
}
