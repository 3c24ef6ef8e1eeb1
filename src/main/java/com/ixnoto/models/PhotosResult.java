/*
 * A PagedResult whose items are the photos list, which starts empty rather than null.
 */
package com.ixnoto.models;

import com.ixnoto.core.models.PagedResult;

import java.util.ArrayList;
import java.util.List;

public class PhotosResult extends PagedResult {
    public List<Photo> photos = new ArrayList<>();

    @Override
    public List<Photo> getItems() {
        return photos;
    }
}
