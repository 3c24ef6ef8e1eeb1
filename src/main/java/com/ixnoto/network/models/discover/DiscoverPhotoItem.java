/*
 * Holds one discover-feed photo entry's title, subtitle, type, photo and API URL as public fields,
 * exposes them through getters, and derives its cache identity from the title and URL together.
 */
package com.ixnoto.network.models.discover;

import com.ixnoto.sdk.models.Photo;

import app.diskcache.Identifiable;

public class DiscoverPhotoItem implements Identifiable {

    public String title;

    public String subtitle;

    public String itemType;

    public Photo photo;

    public String apiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public Object getId() {
        // The id is the title followed by the apiUrl, so two items with the same title and URL
        // share an id, and a null field shows up as the text "null" inside it.
        return title + apiUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

}
