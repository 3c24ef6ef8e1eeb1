/*
 * Wraps one page of Photo results and the token for the following page, supplying them through the
 * PagedResult methods getItems and hasMoreItems.
 */
package com.ixnoto.network.models;

import android.text.TextUtils;

import com.ixnoto.sdk.models.PagedResult;
import com.ixnoto.sdk.models.Photo;

import java.util.ArrayList;
import java.util.List;

public class PagedPhotosResult extends PagedResult<Photo> {
    public List<Photo> photos = new ArrayList<>();

    public String nextPage;

    public PagedPhotosResult(List<Photo> photos, String nextPage) {
        this.photos = photos;
        this.nextPage = nextPage;
    }

    @Override
    public List<Photo> getItems() {
        return photos;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value marks the last page.
     */
    @Override
    public boolean hasMoreItems() {
        return !TextUtils.isEmpty(nextPage);
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
