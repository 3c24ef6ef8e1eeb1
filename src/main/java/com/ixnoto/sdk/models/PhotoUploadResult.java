/*
 * Holds the result of a photo upload: the photo, a PresignedPost made of a URL and ordered string
 * fields, a numeric id and two string keys. Its public fields and no-argument constructors let the
 * parcel wrappers read and assign state directly. updatePhotoFromUploadForm replaces photo with
 * the results of its with* methods.
 */
package com.ixnoto.sdk.models;

import java.util.LinkedHashMap;
import java.util.List;

public class PhotoUploadResult {

    public Photo photo;

    public PresignedPost presignedPost;

    public int id;

    public String keywordKey;

    public String uploadKey;

    public PhotoUploadResult() {

    }

    /**
     * This constructor leaves photo and both keys null; only id and the post are set.
     */
    public PhotoUploadResult(int id, PresignedPost presignedPost) {
        this.id = id;
        this.presignedPost = presignedPost;
    }

    public PhotoUploadResult(String keywordKey, PresignedPost presignedPost,
            Photo photo) {
        this.keywordKey = keywordKey;
        this.presignedPost = presignedPost;
        this.photo = photo;
    }

    public String getKeywordKey() {
        return keywordKey;
    }

    public Photo getPhoto() {
        return photo;
    }

    public PresignedPost getPresignedPost() {
        return presignedPost;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    /**
     * Precondition: photo must be non-null, because the category is always applied. Name,
     * description and tags are applied only when non-null, so passing null keeps the photo's
     * current value.
     */
    public void updatePhotoFromUploadForm(int categoryId, String name, String description,
            List<String> tags) {
        photo = photo.withCategoryId(categoryId);

        if (name != null) {
            photo = photo.withName(name);
        }

        if (description != null) {
            photo = photo.withDescription(description);
        }

        if (tags != null) {
            photo = photo.withTags(tags);
        }
    }

    public static class PresignedPost {

        /**
         * A LinkedHashMap keeps the fields in insertion order, and the parcel wrapper writes and
         * restores them in that order.
         */
        public LinkedHashMap<String, String> fields;

        public String url;

        public PresignedPost() {

        }

        public PresignedPost(String url, LinkedHashMap<String, String> fields) {
            this.url = url;
            this.fields = fields;
        }

        public LinkedHashMap<String, String> getFields() {
            return fields;
        }

        public String getUrl() {
            return url;
        }

    }

}
