/*
 * An immutable event that pairs a photo id with its group's id or URL, dispatched by DataStore
 * under its KEY.
 */
package app.shared.network.data;

/** A photo tapped in a discover group (its id, and the group's id or API URL). */
public class PhotoClickEvent {
    public static final String KEY = "photo_click";

    public final int photoId;
    public final String groupId;

    public PhotoClickEvent(int photoId, String groupId) {
        this.photoId = photoId;
        this.groupId = groupId;
    }
}
