/*
 * Saves and restores three fields of UploadFormActivity to and from a Bundle through Icepick's
 * helper, each under its field name; save writes the parent's state first, and restore reads the
 * fields before handing the Bundle up.
 */
package com.ixnoto.viewer.upload;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UploadFormActivity$$Icepick<T extends UploadFormActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper("com.ixnoto.viewer.upload.UploadFormActivity$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // A null Bundle means there is nothing to restore, so the fields keep their initial
        // values, such as an empty gallery id array.
        if (state == null) return;
        target.mSelectedCategoryId = H.getInt(state, "mSelectedCategoryId");
        target.mSelectedGalleryIds = H.getIntArray(state, "mSelectedGalleryIds");
        target.mSupportedIntent = H.getBoolean(state, "mSupportedIntent");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putInt(state, "mSelectedCategoryId", target.mSelectedCategoryId);
        H.putIntArray(state, "mSelectedGalleryIds", target.mSelectedGalleryIds);
        H.putBoolean(state, "mSupportedIntent", target.mSupportedIntent);
    }
}
