/*
 * Lets a gallery fragment switch its shown photos to a search query.
 */
package com.ixnoto.android.photogallery;

public interface SearchGalleryFragment {
    public void setPhotoStreamToSearch(String query);
}
