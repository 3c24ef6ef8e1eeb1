/*
 * A generic feed entry model holding an id, an event-type string, an object-type string and a list
 * of Identifiable payload objects, plus string constants for known event and object types.
 * Equality and hashing cover all four fields, and canEqual lets a subclass refuse equality with
 * its parent type. toEventType and toObjectType map a raw string to the matching constant or to
 * null; toEventType recognises five of the ten event constants and toObjectType three of the five
 * object constants.
 */
package com.ixnoto.network.models.feedv2;

import app.core.jackie.api.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Lombok generates a getter for every field, a no-argument constructor, and an all-arguments
 * constructor taking id, eventType, objectType and objects in that order.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class FeedItem<T extends Identifiable> implements Identifiable {
    public String id;
    public String eventType;
    public String objectType;
    public List<T> objects;

    public static final String EVENT_TYPE_PHOTO_UPLOAD = "photo_upload";
    public static final String EVENT_TYPE_PHOTO_BATCH_UPLOAD = "photo_batch_upload";
    public static final String EVENT_TYPE_PHOTO_RECOMMENDATION = "photo_recommendation";
    public static final String EVENT_TYPE_GALLERY_PUBLISHED = "gallery_published";
    public static final String EVENT_TYPE_FEED_BANNER = "feed_ad";
    public static final String EVENT_TYPE_FEED_DISCOVER_PHOTOS_HEADER = "feed_discover_photos_header";

    public static final String EVENT_TYPE_FEATURED_PHOTOGRAPHER = "featured_photographer";
    public static final String EVENT_TYPE_BEST_GALLERIES = "best_galleries";
    public static final String EVENT_TYPE_EDITORS_CHOICE = "editors_choice";
    public static final String EVENT_TYPE_QUEST_PHOTOS = "quest_photos";

    public static final String OBJECT_TYPE_PHOTO = "photo";
    public static final String OBJECT_TYPE_BANNER = "banner";
    public static final String OBJECT_TYPE_GALLERY = "gallery";
    public static final String OBJECT_TYPE_USER = "user";
    public static final String OBJECT_TYPE_FEED_DISCOVER_PHOTOS_HEADER = "feedDiscoverPhotosHeader";

    /**
     * eventType must be non-null here, because equals is called on the field itself and a null
     * field throws NullPointerException.
     */
    public boolean isBanner() {
        return eventType.equals(EVENT_TYPE_FEED_BANNER);
    }

    /**
     * A subclass that overrides this to require its own type makes equals return false in both
     * directions against a plain FeedItem.
     */
    public boolean canEqual(Object o) {
        return o instanceof FeedItem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeedItem)) {
            return false;
        }
        FeedItem<?> other = (FeedItem<?>) o;
        // The check runs on the other object so that a narrower canEqual in a subclass is honoured
        // even when equals is called on the parent instance.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisId = getId();
        String otherId = other.getId();
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        String thisEventType = getEventType();
        String otherEventType = other.getEventType();
        if (thisEventType == null ? otherEventType != null : !thisEventType.equals(otherEventType)) {
            return false;
        }
        String thisObjectType = getObjectType();
        String otherObjectType = other.getObjectType();
        if (thisObjectType == null ? otherObjectType != null : !thisObjectType.equals(otherObjectType)) {
            return false;
        }
        // List.equals compares element by element and in order, so the same payload objects in a
        // different order make two feed items unequal.
        List<T> thisObjects = getObjects();
        List<?> otherObjects = other.getObjects();
        if (thisObjects == null ? otherObjects != null : !thisObjects.equals(otherObjects)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String thisId = getId();
        // 59 is the multiplier and 43 takes the place of a null field; with all four fields null
        // the hash is 43+59=102, then 6061, then 357642, then 21100921, and larger string hashes
        // wrap around silently on int overflow.
        int result = (thisId == null ? 43 : thisId.hashCode()) + 59;
        String thisEventType = getEventType();
        result = result * 59 + (thisEventType == null ? 43 : thisEventType.hashCode());
        String thisObjectType = getObjectType();
        result = result * 59 + (thisObjectType == null ? 43 : thisObjectType.hashCode());
        List<T> thisObjects = getObjects();
        return result * 59 + (thisObjects != null ? thisObjects.hashCode() : 43);
    }

    /**
     * SOURCE retention means the compiler discards both annotations, so they mark return values
     * only and are never checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ObjectType {
    }

    /**
     * A switch on a String throws NullPointerException for null input; unrecognised values,
     * including featured_photographer, best_galleries, editors_choice, quest_photos and
     * feed_discover_photos_header, return null.
     */
    public static @EventType String toEventType(String eventTypeString) {
        switch (eventTypeString) {
            case EVENT_TYPE_PHOTO_UPLOAD:
                return EVENT_TYPE_PHOTO_UPLOAD;
            case EVENT_TYPE_PHOTO_BATCH_UPLOAD:
                return EVENT_TYPE_PHOTO_BATCH_UPLOAD;
            case EVENT_TYPE_PHOTO_RECOMMENDATION:
                return EVENT_TYPE_PHOTO_RECOMMENDATION;
            case EVENT_TYPE_GALLERY_PUBLISHED:
                return EVENT_TYPE_GALLERY_PUBLISHED;
            case EVENT_TYPE_FEED_BANNER:
                return EVENT_TYPE_FEED_BANNER;
            default:
                return null;
        }
    }

    /**
     * Only photo, banner and gallery are mapped; user and feedDiscoverPhotosHeader return null,
     * and null input throws NullPointerException.
     */
    public static @ObjectType String toObjectType(String objectTypeString) {
        switch (objectTypeString) {
            case OBJECT_TYPE_PHOTO:
                return OBJECT_TYPE_PHOTO;
            case OBJECT_TYPE_BANNER:
                return OBJECT_TYPE_BANNER;
            case OBJECT_TYPE_GALLERY:
                return OBJECT_TYPE_GALLERY;
            default:
                return null;
        }
    }
}
