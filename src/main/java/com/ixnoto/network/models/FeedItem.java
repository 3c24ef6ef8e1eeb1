/*
 * Models one feed row: a type string, a date string, an Identifiable payload and, for rows made
 * from an in-progress upload, that upload. The type string drives the rest: the is-methods compare
 * it with the constants, and getId picks per type whether the id comes from the upload, the
 * payload or the type name itself. Lombok @Data adds the accessors, and Gson builds instances
 * through FeedItemDeserializer.
 */
package com.ixnoto.network.models;

import app.diskcache.Identifiable;
import com.ixnoto.viewer.feed.upload.FeedUploadItem;

import java.util.Date;

import lombok.Data;

@Data
@com.google.gson.annotations.JsonAdapter(FeedItemDeserializer.class)
public final class FeedItem implements Identifiable {

    public static final String UPLOAD_TYPE = "upload";
    public static final String RECOMMENDED_TYPE = "recommendation";
    public static final String AWESOME_AD_TYPE = "awesome_ad";
    public static final String FEATURED_QUEST_TYPE = "featured_quest";
    public static final String ONGOING_UPLOAD_TYPE = "ongoing_upload";
    public static final String FEED_AD_TYPE = "feed_ad";
    public static final String SURVEY_TYPE = "survey";
    public static final String PHOTOS_CAROUSEL_TYPE = "feed_photos_carousel";
    public static final String PHOTO_STATS_TYPE = "feed_photo_stats";
    public static final String GDPR_BANNER_TYPE = "gdpr_banner";
    /**
     * It is compared with equals and switched on, so it must not be null.
     */
    private final String type;
    private final String date;
    /**
     * Only the upload constructor sets this, and getId reads it for ongoing uploads.
     */
    private FeedUploadItem activeUpload = null;
    private Identifiable data;

    public boolean isRecommendedType() {
        return type.equals(RECOMMENDED_TYPE);
    }

    public boolean isUploadType() {
        return type.equals(UPLOAD_TYPE);
    }

    public boolean isFeaturedQuestType() {
        return type.equals(FEATURED_QUEST_TYPE);
    }

    public boolean isPhoto() {
        return isRecommendedType() || isUploadType();
    }

    public boolean isOngoingUpload() {
        return type.equals(ONGOING_UPLOAD_TYPE);
    }

    public boolean isGdprBanner() {
        return type.equals(GDPR_BANNER_TYPE);
    }

    public boolean isAdType() {
        return type.equals(FEED_AD_TYPE);
    }

    public FeedItem(FeedUploadItem item) {
        this.activeUpload = item;
        this.data = activeUpload.getData();
        this.type = ONGOING_UPLOAD_TYPE;
        // The date is the current time as rendered by Date.toString.
        this.date = new Date().toString();
    }

    public FeedItem(String type, String date, Identifiable data) {
        this.type = type;
        this.date = date;
        this.data = data;
    }

    @Override
    public Object getId() {
        switch (type) {

            case ONGOING_UPLOAD_TYPE: {
                // Reads the upload's current data, not the payload copied into data at
                // construction.
                return activeUpload.getData().getId();
            }

            // These items fall back to their type when they carry no id of their own
            case PHOTOS_CAROUSEL_TYPE:
            case AWESOME_AD_TYPE:
            case SURVEY_TYPE:
            case GDPR_BANNER_TYPE: {

                // Example: a survey row with null data returns "survey"; one whose data has id 7
                // returns 7.
                if (data != null && data.getId() != null) {
                    return data.getId();
                }

                return type;
            }
            case PHOTO_STATS_TYPE: {
                // Always the type name, even when data carries an id, so every such row shares one
                // key.
                return type;
            }

            default: {
                // Recommended, upload, featured quest and any unlisted type take the payload's id,
                // so data must be non-null here.
                return data.getId();

            }
        }
    }

    // javafeed3: the older feed adapter reads a photo row's photo
    /** The row's photo, or null when the row holds something else (a banner, a survey). */
    public com.ixnoto.sdk.models.Photo getPhoto() {
        return data instanceof com.ixnoto.sdk.models.Photo ? (com.ixnoto.sdk.models.Photo) data : null;
    }
}
