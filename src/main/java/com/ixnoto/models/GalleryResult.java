/*
 * Holds one Gallery in a field named gallery, exposed only through a getter.
 */
package com.ixnoto.models;

public class GalleryResult {
    private Gallery gallery;

    public Gallery getGallery() {
        return gallery;
    }
}
