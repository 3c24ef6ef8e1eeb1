/*
 * Models one feed entry: an id, an event type string, an object type string and a list of payload
 * objects that are themselves Identifiable. Two StringDef annotations limit, at compile time,
 * which constants the type fields may hold. toEventType and toObjectType narrow raw strings to a
 * smaller supported subset and return null for anything else. Lombok generates both constructors,
 * getters, equals and hashCode from the four instance fields.
 */
package com.ixnoto.core.models.feedv2;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import app.diskcache.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@EqualsAndHashCode
public class FeedItem<T extends Identifiable> implements Identifiable {

    @StringDef({EVENT_TYPE_PHOTO_UPLOAD, EVENT_TYPE_GALLERY_PUBLISHED,
            EVENT_TYPE_EDITORS_CHOICE, EVENT_TYPE_BEST_GALLERIES, EVENT_TYPE_FEED_BANNER,
            EVENT_TYPE_FEATURED_PHOTOGRAPHER, EVENT_TYPE_FEED_DISCOVER_PHOTOS_HEADER,
            EVENT_TYPE_QUEST_PHOTOS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    @StringDef({OBJECT_TYPE_PHOTO, OBJECT_TYPE_GALLERY, OBJECT_TYPE_USER, OBJECT_TYPE_FEED_DISCOVER_PHOTOS_HEADER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ObjectType {
    }

    public static final String EVENT_TYPE_PHOTO_UPLOAD = "photo_upload";
    public static final String EVENT_TYPE_GALLERY_PUBLISHED = "gallery_published";
    public static final String EVENT_TYPE_EDITORS_CHOICE = "editors_choice";
    public static final String EVENT_TYPE_BEST_GALLERIES = "best_galleries";
    /**
     * The constant is named for a banner but its wire value is "feed_ad"; isBanner compares
     * against this value.
     */
    public static final String EVENT_TYPE_FEED_BANNER = "feed_ad";
    public static final String EVENT_TYPE_FEED_DISCOVER_PHOTOS_HEADER = "feed_discover_photos_header";
    public static final String EVENT_TYPE_FEATURED_PHOTOGRAPHER = "featured_photographer";
    public static final String EVENT_TYPE_QUEST_PHOTOS = "quest_photos";

    public static final String OBJECT_TYPE_PHOTO = "photo";
    public static final String OBJECT_TYPE_GALLERY = "gallery";
    public static final String OBJECT_TYPE_USER = "user";
    public static final String OBJECT_TYPE_FEED_DISCOVER_PHOTOS_HEADER = "feedDiscoverPhotosHeader";


    /**
     * Maps a raw event type to a supported one; unsupported types give null.
     */
    @Nullable
    public static String toEventType(String eventType) {
        // Only three of the eight EventType constants pass, so "editors_choice" returns null. A
        // null argument throws NullPointerException, because a String switch calls hashCode on it.
        switch (eventType) {
            case EVENT_TYPE_PHOTO_UPLOAD:
                return EVENT_TYPE_PHOTO_UPLOAD;
            case EVENT_TYPE_GALLERY_PUBLISHED:
                return EVENT_TYPE_GALLERY_PUBLISHED;
            case EVENT_TYPE_FEED_BANNER:
                return EVENT_TYPE_FEED_BANNER;
            default:
                return null;
        }
    }

    /**
     * Maps a raw object type to a supported one; unsupported types give null.
     */
    @Nullable
    public static String toObjectType(String objectType) {
        // Only photo and gallery pass; "user" returns null even though it is an ObjectType
        // constant.
        switch (objectType) {
            case OBJECT_TYPE_PHOTO:
                return OBJECT_TYPE_PHOTO;
            case OBJECT_TYPE_GALLERY:
                return OBJECT_TYPE_GALLERY;
            default:
                return null;
        }
    }

    private String id;
    @EventType
    private String eventType;
    @ObjectType
    private String objectType;
    private List<T> objects;

    public boolean isBanner() {
        // Requires a non-null eventType; a null one throws NullPointerException rather than
        // returning false.
        return eventType.equals(EVENT_TYPE_FEED_BANNER);
    }
}
