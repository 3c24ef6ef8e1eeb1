/*
 * A serializable snapshot of a paged photo list, so it can travel to the focus view and back.
 */
package app.core.data.resources;

import com.ixnoto.sdk.models.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How far a paged photo list got: its photos and the next page to ask for (handed to and back from the focus view). */
public class FocusState implements Serializable {
    public final ArrayList<Photo> photos;
    public final int nextPage;

    public FocusState(List<Photo> photos, int nextPage) {
        // The photos are copied, so later changes to the source list do not alter the snapshot.
        this.photos = new ArrayList<>(photos);
        this.nextPage = nextPage;
    }
}
