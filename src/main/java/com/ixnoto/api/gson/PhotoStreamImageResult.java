/*
 * Gson fills one photo entry of a stream page, keeping the photo id as a string and the creation
 * date unparsed, with its author as a short user record.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one photo of a photo stream: image_url holds the URLs of the asked image sizes,
 * smallest first; voted and favorited are null when the request was not signed.
 */
public class PhotoStreamImageResult {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("category")
    public int category;
    @SerializedName("image_url")
    public String[] image_url;
    @SerializedName("rating")
    public double rating;
    @SerializedName("votes_count")
    public int votes_count;
    @SerializedName("favorites_count")
    public int favorites_count;
    @SerializedName("comments_count")
    public int comments_count;
    @SerializedName("times_viewed")
    public int times_viewed;
    /**
     * Boxed, unlike the counters, so an absent flag stays null rather than false; callers must
     * check for null before unboxing.
     */
    @SerializedName("voted")
    public Boolean voted;
    @SerializedName("favorited")
    public Boolean favorited;
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("user")
    public UserShortResult user;
}
