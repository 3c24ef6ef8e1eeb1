/*
 * Checks a list of runtime permissions for one fragment. If any is missing, it asks for all of
 * them under one request code, and the fragment's permission result callback gets the answer,
 * which allGranted can judge.
 */
package com.ixnoto.core;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/** Runtime permissions a fragment needs: held already, or asked of the user (the answer goes to the fragment). */
public class PermissionRequest {

    private final List<String> permissions;
    private final int requestCode;
    private final Fragment fragment;

    public PermissionRequest(List<String> permissions, int requestCode, Object rationale, Fragment fragment) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    /** True when every permission is held; else asks for them and answers false. */
    public boolean check() {
        for (String permission : permissions) {
            // requireContext throws if the fragment is not attached, so call check only while it
            // is.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole list is requested, including permissions already held, and the loop
                // stops at the first missing one.
                fragment.requestPermissions(permissions.toArray(new String[0]), requestCode);
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        // An empty result array counts as not granted; {GRANTED, DENIED} gives false at the second
        // entry.
        return grantResults.length > 0;
    }
}
