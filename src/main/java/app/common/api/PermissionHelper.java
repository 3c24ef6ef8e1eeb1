package app.common.api;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A runtime permission that a fragment needs: {@link #check()} tells whether it is held and, if not,
 * asks for it, whose answer comes to the fragment's onRequestPermissionsResult under the request code.
 */
public final class PermissionHelper {

    private final Fragment fragment;
    /** The asking fragment when it is the support library's (the older screens'). */
    private final android.support.v4.app.Fragment supportFragment;
    private final Activity activity;
    private final String permission;
    private final int requestCode;

    private PermissionHelper(Builder builder) {
        this.fragment = builder.fragment;
        this.supportFragment = builder.supportFragment;
        this.activity = builder.activity;
        this.permission = builder.permission;
        this.requestCode = builder.requestCode;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** True when every permission of the answer was granted (and there was one). */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** {@link #isGranted} under the upload form's name. */
    public static boolean allGranted(int[] grantResults) {
        return isGranted(grantResults);
    }

    /** {@link #check} under the upload form's name. */
    public boolean checkAndRequest() {
        return check();
    }

    /** True when the permission is held; else asks for it (of the fragment, or else the activity) and answers false. */
    public boolean check() {
        // From Android 10 the app writes and picks shared files without the storage write permission,
        // which the platform no longer grants.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(fragment != null ? fragment.requireContext()
                : supportFragment != null ? supportFragment.getContext() : activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (fragment != null) {
            fragment.requestPermissions(new String[] {permission}, requestCode);
        } else if (supportFragment != null) {
            supportFragment.requestPermissions(new String[] {permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
        }
        return false;
    }

    public static final class Builder {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;
        private Activity activity;
        private String permission;
        private int requestCode;

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder fragment(android.support.v4.app.Fragment fragment) {
            this.supportFragment = fragment;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder permission(String permission) {
            this.permission = permission;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionHelper build() {
            return new PermissionHelper(this);
        }
    }
}
