/*
 * Gson fills one stream page; totalPages and totalItems stay 0 when their keys are absent, and
 * photos is null without its key.
 */
package com.ixnoto.api.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one page of a photo stream, with the stream's page and photo counts.
 */
public class PhotoStreamResult {
    @SerializedName("total_pages")
    public int totalPages;
    @SerializedName("total_items")
    public int totalItems;
    @SerializedName("photos")
    public ArrayList<PhotoStreamImageResult> photos;
}
