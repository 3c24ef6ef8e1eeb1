/*
 * Builds a body listing photo ids to add and photo ids to remove. The constructor seeds two sets,
 * and either mark method can extend them later. The ids sit in HashSets, so duplicates collapse
 * and order is lost. Gson writes each set under the key "photos".
 */
package com.ixnoto.sdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GalleryItemsUpdate {
    private GalleryItemsUpdate.Updates add;
    private GalleryItemsUpdate.Updates remove;

    /**
     * Either array may be null and is then skipped. Calling a mark method directly with a null
     * array would throw inside Arrays.asList.
     */
    public GalleryItemsUpdate(Integer[] addPhotoIds, Integer[] removePhotoIds) {
        this.add = new GalleryItemsUpdate.Updates();
        this.remove = new GalleryItemsUpdate.Updates();
        if (addPhotoIds != null) {
            this.markPhotoIdsToAdd(addPhotoIds);
        }

        if (removePhotoIds != null) {
            this.markPhotoIdsToRemove(removePhotoIds);
        }

    }

    public void markPhotoIdsToAdd(Integer... photoIds) {
        this.add.photoIds.addAll(Arrays.asList(photoIds));
    }

    public void markPhotoIdsToRemove(Integer... photoIds) {
        this.remove.photoIds.addAll(Arrays.asList(photoIds));
    }

    private class Updates {
        @SerializedName("photos")
        public Set<Integer> photoIds = new HashSet();

        private Updates() {
        }
    }
}
