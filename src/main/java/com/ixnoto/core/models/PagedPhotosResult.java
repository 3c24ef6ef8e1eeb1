/*
 * Wraps one page of photos with the string that identifies the following page, exposing the photos
 * through the generic paged-result interface.
 */
package com.ixnoto.core.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PagedPhotosResult extends PagedResult<Photo> {
    private List<Photo> photos = new ArrayList<>();
    private String nextPage;

    public PagedPhotosResult(List<Photo> photos, String nextPage) {
        this.photos = photos;
        this.nextPage = nextPage;
    }

    @Override
    public List<Photo> getItems() {
        return photos;
    }

    public String getNextPage() {
        return nextPage;
    }

    @Override
    public boolean hasMoreItems() {
        // TextUtils.isEmpty treats both null and an empty string as the last page.
        return !TextUtils.isEmpty(nextPage);
    }

    public void setPhotos(List<Photo> newPhotos) {
        photos = newPhotos;
    }
}
