/*
 * Holds one gallery as Gson reads it from JSON and as Parceler moves it between Android
 * components, using the no-argument constructor and the package-visible fields. Most fields are
 * read through getters. The with methods give copy-on-change updates: each builds a new Gallery
 * through the full constructor and leaves the receiver untouched. setPhotoed is the one method
 * that changes an instance in place. getId supplies the Identifiable key, and cover photos live in
 * a map keyed by an int size.
 */
package com.ixnoto.models;

import app.diskcache.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class Gallery implements Identifiable {
    Integer id;
    Integer userId;
    Gallery.Kind kind;
    Integer itemsCount;
    String name;
    String description;
    String subtitle;
    String createdAt;
    String updatedAt;
    /**
     * Gson fills slug from the JSON key custom_path instead of the field name.
     */
    @SerializedName("custom_path")
    String slug;
    String token;
    boolean photoed = false;
    User user;
    /**
     * Gson reads this map from the JSON key cover_photo; its keys are the sizes looked up by
     * getCoverPhotoForSize.
     */
    @SerializedName("cover_photo")
    Map<Integer, ImageData> coverPhotos;
    boolean privacy;

    /**
     * Parceler creates the instance through this constructor before Gallery$$Parcelable assigns
     * each field.
     */
    @ParcelConstructor
    public Gallery() {
    }

    /**
     * Sets only id, leaving every other field null or false.
     */
    public Gallery(Integer id) {
        this.id = id;
    }

    /**
     * Copies each argument straight into its field. Every with method passes all current values
     * through here, so a new field must be added both to this constructor and to each with call.
     */
    public Gallery(Integer id, Integer userId, Kind kind, Integer itemsCount, String name, String description, String subtitle,
                   String createdAt, String updatedAt, String slug, String token, boolean photoed, User user,
                   Map<Integer, ImageData> coverPhotos, boolean privacy) {
        this.id = id;
        this.userId = userId;
        this.kind = kind;
        this.itemsCount = itemsCount;
        this.name = name;
        this.description = description;
        this.subtitle = subtitle;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.slug = slug;
        this.token = token;
        this.photoed = photoed;
        this.user = user;
        this.coverPhotos = coverPhotos;
        this.privacy = privacy;
    }

    @Override
    public Integer getId() {
        return this.id;
    }

    public Integer getUserId() {
        return userId;
    }

    public Kind getKind() {
        return kind;
    }

    public Integer getItemsCount() {
        return itemsCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this when name is the same reference as the current name, otherwise a new Gallery
     * that differs only in name. The copy shares user and coverPhotos with the original.
     */
    public Gallery withName(String name) {
        if (this.name != name) {
            return new Gallery(this.id, this.userId, this.kind, this.itemsCount, name,
                    this.description, this.subtitle, this.createdAt, this.updatedAt,
                    this.slug, this.token, this.photoed, this.user, this.coverPhotos,
                    this.privacy);
        } else {
            return this;
        }
    }

    public String getDescription() {
        return description;
    }

    public Gallery withDescription(String description) {
        if (this.description != description) {
            return new Gallery(this.id, this.userId, this.kind, this.itemsCount, this.name,
                    description, this.subtitle, this.createdAt, this.updatedAt,
                    this.slug, this.token, this.photoed, this.user, this.coverPhotos,
                    this.privacy);
        } else {
            return this;
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getSlug() {
        return slug;
    }

    public String getToken() {
        return token;
    }

    public boolean isPhotoed() {
        return photoed;
    }

    public void setPhotoed(boolean photoed) {
        this.photoed = photoed;
    }

    public User getUser() {
        return user;
    }

    public Gallery withUser(User user) {
        if (this.user != user) {
            return new Gallery(this.id, this.userId, this.kind, this.itemsCount, this.name,
                    this.description, this.subtitle, this.createdAt, this.updatedAt,
                    this.slug, this.token, this.photoed, user, this.coverPhotos,
                    this.privacy);
        } else {
            return this;
        }
    }

    /**
     * Compares primitives, so withPrivacy(isPrivate()) returns this itself.
     */
    public Gallery withPrivacy(boolean privacy) {
        if (this.privacy != privacy) {
            return new Gallery(this.id, this.userId, this.kind, this.itemsCount, this.name,
                    this.description, this.subtitle, this.createdAt, this.updatedAt,
                    this.slug, this.token, this.photoed, this.user, this.coverPhotos,
                    privacy);
        } else {
            return this;
        }
    }

    public boolean isPrivate() {
        return privacy;
    }

    /**
     * Throws IllegalArgumentException instead of returning null when the size is absent, so check
     * hasCoverPhotoForSize first. With keys {1, 2}, size 2 returns its ImageData and size 3
     * throws.
     */
    public ImageData getCoverPhotoForSize(int size) {
        if (coverPhotos.containsKey(size)) {
            return coverPhotos.get(size);
        } else {
            throw new IllegalArgumentException("ImageData does not exist for size=" + size);
        }
    }

    /**
     * Unlike getCoverPhotoForSize, this check accepts a null map and returns false for it.
     */
    public boolean hasCoverPhotoForSize(int size) {
        return coverPhotos != null && coverPhotos.containsKey(size);
    }

    @Override
    public String toString() {
        // Prints null for kind when it is missing, for example when JSON omitted it.
        return "Gallery(GID: " + id + "; kind: " + (kind == null ? null : kind.getKind()) + "; name: " + name + "; createdAt: " + createdAt + ")";
    }

    /**
     * Each kind carries an int code, and the SerializedName values let Gson map the JSON values 0
     * to 5 onto these constants.
     */
    public enum Kind {
        @SerializedName("0")
        GENERAL(0),
        @SerializedName("1")
        LIGHTBOX(1),
        @SerializedName("2")
        LICENSING(2),
        @SerializedName("3")
        PORTFOLIO(3),
        @SerializedName("4")
        PROFILE(4),
        @SerializedName("5")
        FAVORITE(5);

        final int kind;

        Kind(int kind) {
            this.kind = kind;
        }

        public int getKind() {
            return kind;
        }

        /**
         * Builds a new array on each call, holding the codes 0, 1, 2, 4 and 5 in that order.
         */
        public static Integer[] allSupported() {
            return new Integer[]{GENERAL.kind, LIGHTBOX.kind, LICENSING.kind, PROFILE.kind, FAVORITE.kind};
        }
    }
}
