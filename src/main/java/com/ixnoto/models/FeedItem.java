/*
 * Holds one activity-feed entry: a type string, a formatted date and the photo, which JSON fills
 * from the "data" key. Its id is the photo's id, and the two checks compare the type with
 * "recommendation" and "upload".
 */
package com.ixnoto.models;

import app.diskcache.Identifiable;
import com.ixnoto.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Setter;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
public class FeedItem implements Identifiable {

    private static final String RECOMMENDED_TYPE = "recommendation";
    private static final String UPLOAD_TYPE = "upload";

    private final String type;
    private final String date;
    @SerializedName("data")
    @NonFinal
    @Setter
    private Photo photo;

    public boolean isRecommendedType() {
        return type.equals(RECOMMENDED_TYPE);
    }

    public boolean isUploadType() {
        return type.equals(UPLOAD_TYPE);
    }

    /**
     * Sets date to now through DateUtils.format; a null type makes both type checks throw
     * NullPointerException.
     */
    public FeedItem(String type, Photo photo) {
        super();
        this.type = type;
        this.photo = photo;
        this.date = DateUtils.format(new Date());
    }

    @Override
    public Object getId() {
        return photo.getId();
    }
}
