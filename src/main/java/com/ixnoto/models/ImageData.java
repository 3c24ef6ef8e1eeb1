/*
 * A Parceler-annotated holder for one image rendition; only the http address is exposed, through
 * getUrl, while the other fields stay package-visible.
 */
package com.ixnoto.models;

import org.parceler.Parcel;

/**
 * One rendition of an image as the API returns it: its size code (see {@link ImageSize}), its
 * format and its address over http and https. Photos and galleries keep these by size code.
 */
@Parcel
public class ImageData {

    int size;
    String format;
    String httpsUrl;
    String url;

    public String getUrl() {
        return url;
    }
}
