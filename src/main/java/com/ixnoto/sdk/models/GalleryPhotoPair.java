/*
 * Pairs a gallery with a photo. Its id joins their two ids as photo-gallery, for example 12-7.
 */
package com.ixnoto.sdk.models;

import d.i.v.b.a_2;

public class GalleryPhotoPair implements a_2 {
    private Gallery gallery;
    private Photo photo;

    public GalleryPhotoPair() {
    }

    public Gallery getGallery() {
        return this.gallery;
    }

    public Object getId() {
        // Both photo and gallery must be set before this is called.
        return this.photo.getId() + "-" + this.gallery.getId();
    }

    public Photo getPhoto() {
        return this.photo;
    }
}
