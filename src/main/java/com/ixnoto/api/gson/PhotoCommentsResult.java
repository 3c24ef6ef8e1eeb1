/*
 * Gson fills the app's Photo model from the answer's single photo object.
 */
package com.ixnoto.api.gson;

import com.ixnoto.model.Photo;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a photo's details response, which nests the photo under a "photo" key.
 */
public class PhotoCommentsResult {
    @SerializedName("photo")
    public Photo photo;
}
