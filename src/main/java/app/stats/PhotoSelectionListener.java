package app.stats;

import com.ixnoto.core.models.Photo;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface PhotoSelectionListener {
    /**
     * Callback method to be invoked when a photo is selected.
     */
    void onPhotoSelected(Photo photo);
}
