/*
 * Merges a newly received Gallery into a cached one: a missing user is taken from the old gallery,
 * and the cover-photo maps are combined so that entries from the new map win for the same key.
 */
package com.ixnoto.network.models.jackieadapters;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.ImageData;
import com.ixnoto.sdk.models.User;

import app.core.jackie.api.JackieAdapter;

import java.util.Map;

public class GalleryJackieAdapter implements JackieAdapter<Gallery> {
    @Override
    public Gallery adapt(Gallery oldData, Gallery newData) {
        // With nothing cached, newData is returned as is; past this point newData must be non-null
        // because its getters are called.
        if (oldData == null) {
            return newData;
        }

        User oldUser = oldData.getUser();
        if (newData.getUser() == null && oldUser != null) {
            newData = newData.withUser(oldUser);
        }

        Map<Integer, ImageData> oldCoverPhotos = oldData.getCoverPhotos();
        Map<Integer, ImageData> newCoverPhotos = newData.getCoverPhotos();
        boolean isCoverNotInitialized = oldCoverPhotos == null && newCoverPhotos == null;
        boolean isSameCovers = oldCoverPhotos != null && newCoverPhotos != null &&
                oldCoverPhotos.equals(newCoverPhotos);
        // Both maps null or both equal means there is nothing to combine, so the new gallery is
        // used unchanged.
        if (isCoverNotInitialized || isSameCovers) {
            return newData;
        }

        // Nothing to merge into when the old gallery has no cover photos.
        if (oldCoverPhotos == null) {
            return newData;
        }

        // newCoverPhotos might override the data in oldCoverPhotos by id.
        if (newCoverPhotos != null) {
            // putAll writes into the old gallery's own map, so oldData sees the change too; for
            // example old {1:a, 2:b} and new {2:c} give {1:a, 2:c}.
            oldCoverPhotos.putAll(newCoverPhotos);
        }
        newData = newData.withCoverPhotos(oldCoverPhotos);
        return newData;
    }
}
