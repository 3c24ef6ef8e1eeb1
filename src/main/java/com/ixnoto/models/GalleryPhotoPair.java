/*
 * Pairs a photo with a gallery and gives the pair a cache id joined from both ids with a dash,
 * such as "12-34" for photo 12 in gallery 34.
 */
package com.ixnoto.models;

import app.diskcache.Identifiable;

public class GalleryPhotoPair implements Identifiable {
    private Photo photo;
    private Gallery gallery;

    public Photo getPhoto() {
        return photo;
    }

    public Gallery getGallery() {
        return gallery;
    }

    @Override
    public Object getId() {
        return photo.getId() + "-" + gallery.getId();
    }

}
