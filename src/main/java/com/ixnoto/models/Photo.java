/*
 * Holds one photo's API data: dimensions, like and favorite counts, camera settings, location,
 * tags, comments, the owner, and a map of image variants keyed by size. @SerializedName maps a few
 * JSON keys to differently named fields, and Parceler's @Parcel and @ParcelConstructor let the
 * paired wrapper classes copy it through a Parcel. Like and favorite state changes through withX
 * methods that return a new Photo instead of changing this one. Image lookups by size go through
 * getImageDataForSize.
 */
package com.ixnoto.models;

import app.diskcache.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A model class representing a photo as returned by API
 */
@Parcel
public class Photo implements Identifiable {

    public static final int INVALID_PHOTO_ID = -1;

    /**
     * Boxed so it can be null; getId returns it for the Identifiable contract, and the Parcel
     * layout writes a presence int before it.
     */
    Integer id;
    String createdAt;
    int width;
    int height;
    /**
     * The JSON key voted is stored as liked; likewise votes_count becomes likesCount and
     * comments_count becomes commentAndReplyCount below.
     */
    @SerializedName("voted")
    boolean liked;
    @SerializedName("votes_count")
    int likesCount;
    boolean favorited;
    int favoritesCount;
    String name;
    String description;
    /**
     * tags, comments and likedBy start as empty lists, so the no-arg constructor leaves none of
     * them null; images has no default and stays null until set.
     */
    List<String> tags = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    /**
     * Boxed Boolean, so an absent value stays null instead of defaulting to false.
     */
    Boolean nsfw;
    double highestRating;
    double rating;
    int timesViewed;
    @SerializedName("comments_count")
    int commentAndReplyCount;
    String camera;
    String lens;
    String shutterSpeed;
    String aperture;
    String focalLength;
    String iso;
    double longitude;
    double latitude;
    List<User> likedBy = new ArrayList<>();
    Map<Integer, ImageData> images;
    /**
     * The owner in the short Photo.User shape; the getUser accessors below read straight from it.
     */
    User user;

    /**
     * Required by Parceler.
     */
    @ParcelConstructor
    public Photo() {

    }

    /**
     * Assigns each field as given; lists and the map are stored by reference, so the results of
     * the withX methods share them with the original.
     */
    public Photo(Integer id, String createdAt, int width, int height,
                 boolean liked, int likesCount, boolean favorited, int favoritesCount, String name, String description,
                 List<String> tags, List<Comment> comments, Boolean nsfw, double highestRating,
                 double rating, int timesViewed, int commentAndReplyCount, String camera, String lens,
                 String shutterSpeed, String aperture, String focalLength, String iso, double longitude, double latitude,
                 List<User> likedBy, Map<Integer, ImageData> images, User user) {
        this.id = id;
        this.createdAt = createdAt;
        this.width = width;
        this.height = height;

        this.liked = liked;
        this.likesCount = likesCount;

        this.favorited = favorited;
        this.favoritesCount = favoritesCount;

        this.name = name;
        this.description = description;
        this.tags = tags;
        this.comments = comments;
        this.nsfw = nsfw;
        this.highestRating = highestRating;
        this.rating = rating;
        this.timesViewed = timesViewed;
        this.commentAndReplyCount = commentAndReplyCount;
        this.camera = camera;
        this.lens = lens;
        this.shutterSpeed = shutterSpeed;
        this.aperture = aperture;
        this.focalLength = focalLength;
        this.iso = iso;
        this.longitude = longitude;
        this.latitude = latitude;
        this.likedBy = likedBy;
        this.images = images;
        this.user = user;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Returns this when the value already matches, otherwise a new Photo that differs only in
     * liked; the other withX methods follow the same pattern. Example: with liked false,
     * withLiked(true) yields a new instance while the original still reports false.
     */
    public Photo withLiked(boolean newLiked) {
        if (liked != newLiked) {
            return new Photo(id, createdAt, width, height, newLiked, likesCount,
                             favorited, favoritesCount, name, description,
                             tags, comments, nsfw, highestRating,
                             rating, timesViewed, commentAndReplyCount,
                             camera, lens, shutterSpeed, aperture,
                             focalLength, iso, longitude, latitude, likedBy,
                             images, user);

        } else {
            return this;
        }
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * Changes only likesCount and leaves liked as is, so updating both takes a withLiked and a
     * withLikesCount call, each producing its own copy.
     */
    public Photo withLikesCount(int newLikes) {
        if (likesCount != newLikes) {
            return new Photo(id, createdAt, width, height, liked,
                             newLikes, favorited, favoritesCount, name,
                             description, tags, comments, nsfw,
                             highestRating, rating, timesViewed,
                             commentAndReplyCount, camera, lens,
                             shutterSpeed, aperture, focalLength, iso, longitude,
                             latitude, likedBy, images,
                             user);

        } else {
            return this;
        }
    }

    public boolean isFavorited() {
        return favorited;
    }

    public Photo withFavorited(boolean newFavorited) {
        if (favorited != newFavorited) {
            return new Photo(id, createdAt, width, height, liked, likesCount,
                             newFavorited, favoritesCount, name, description,
                             tags, comments, nsfw, highestRating,
                             rating, timesViewed, commentAndReplyCount,
                             camera, lens, shutterSpeed, aperture,
                             focalLength, iso, longitude, latitude, likedBy,
                             images, user);
        } else {
            return this;
        }
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public Photo withFavoritesCount(int newFavorites) {
        if (favoritesCount != newFavorites) {
            return new Photo(id, createdAt, width, height, liked,
                             likesCount, favorited, newFavorites,
                             name, description, tags, comments, nsfw,
                             highestRating, rating, timesViewed,
                             commentAndReplyCount, camera, lens,
                             shutterSpeed, aperture, focalLength, iso, longitude,
                             latitude, likedBy, images,
                             user);
        } else {
            return this;
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Boolean getNsfw() {
        return nsfw;
    }

    public double getHighestRating() {
        return highestRating;
    }

    public double getRating() {
        return rating;
    }

    public int getTimesViewed() {
        return timesViewed;
    }

    public int getCommentAndReplyCount() {
        return commentAndReplyCount;
    }

    public String getCamera() {
        return camera;
    }

    public String getLens() {
        return lens;
    }

    public String getShutterSpeed() {
        return shutterSpeed;
    }

    public String getAperture() {
        return aperture;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public String getIso() {
        return iso;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<User> getLikedBy() {
        return likedBy;
    }

    /**
     * Reads from the nested owner, so user must be set before any getUser accessor is called.
     */
    public int getUserId() {
        return user.id;
    }

    public String getUserFullname() {
        return user.fullname;
    }

    public String getUserAvatarUrl() {
        return user.userpicUrl;
    }

    public String getUserCoverUrl() {
        return user.coverUrl;
    }

    /**
     * Formats the id with %s after a fixed base, giving base/photo/id.
     */
    public String getWebPageUrl() {
        return String.format("%s/photo/%s", "https://500px.com", id);
    }

    /**
     * @return {@link ImageData} object that satisfies the given size
     * @throws IllegalArgumentException if size not valid
     */
    public ImageData getImageDataForSize(int size) {
        // size is autoboxed to an Integer key, and the containsKey check turns a missing size into
        // IllegalArgumentException instead of a null return. Example: with keys 2 and 4, size 3
        // throws and size 4 returns that entry.
        if (!images.containsKey(size)) {
            throw new IllegalArgumentException("ImageData does not exist for size="+size);
        }

        return images.get(size);
    }

    /**
     * @return whether or not there is {@link ImageData} with given size
     */
    public boolean hasImageDataForSize(int size) {
        // Lets callers test a size first and so avoid the exception from getImageDataForSize.
        return images.containsKey(size);
    }

    /**
     * @return URL for given image size
     */
    public String getImageUrlForSize(int size) {
        // Goes through getImageDataForSize, so an absent size throws rather than returning null.
        return getImageDataForSize(size).getUrl();
    }

    /**
     * Short user shape embedded in a photo, separate from the full User model; its id is a
     * primitive int.
     */
    @Parcel
    public static class User {
        int id;
        String fullname;
        String userpicUrl;
        String coverUrl;

        @ParcelConstructor
        public User() {
        }

        public int getId() {
            return id;
        }

        public String getFullname() {
            return fullname;
        }

        public String getUserpicUrl() {
            return userpicUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
