package com.ixnoto.android.photogallery;

import android.support.v4.app.Fragment;

import com.ixnoto.model.Category;
import com.ixnoto.model.PhotoFilter;

/**
 * Base of the first app's photo galleries: a gallery reloads its stream, switches it to another
 * filter and category or to a user's photos, and replaces it with search results.
 */
public abstract class PhotoGalleryFragmentBase extends Fragment implements SearchGalleryFragment {

    /** Reloads the gallery's current stream. */
    public abstract void refresh();

    /** Shows the stream of the given filter and category (either may be null: kept as it is). */
    public abstract void setNewPhotoStream(PhotoFilter photoFilter, Category category);

    /** Shows the given user's stream of the given filter. */
    public abstract void setNewUserPhotoStream(PhotoFilter photoFilter, String username);
}
