/*
 * Collects the ids of viewed photos in a set, so repeated views of one photo count once. It hands
 * them out as an int array whose order follows the set's iteration, not the viewing order.
 */
package com.ixnoto.ui;

import com.ixnoto.utils.CollectionUtils;
import com.ixnoto.sdk.models.Photo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcel;

/**
 * Helper class for tracking views on photo lists
 */
@Parcel
public class PhotoViewTracker {
    private Set<Integer> mViewedPhotoIds = new HashSet<>();

    public int[] getViewedPhotoIds() {
        return CollectionUtils.toIntArray(CollectionUtils.listToArray(new ArrayList<>(mViewedPhotoIds), Integer.class));
    }

    public void recordView(Photo photo) {
        mViewedPhotoIds.add(photo.getId());
    }

    public void clear() {
        mViewedPhotoIds.clear();
    }
}
