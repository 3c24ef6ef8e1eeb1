/*
 * Carousel of sdk photos with a title, subtitle, call-to-action text, url and method, identified
 * by joining three of those strings. The only constructor sets every field.
 */
package com.ixnoto.network.models;

import com.ixnoto.sdk.models.Photo;

import app.diskcache.Identifiable;

import java.util.List;

public class FeedPhotosCarousel implements Identifiable {

    public List<Photo> photos;
    public String title;
    public String subtitle;
    public String cta;
    public String url;
    public String method;

    public FeedPhotosCarousel(List<Photo> photos,
            String title,
            String subtitle,
            String cta,
            String url,
            String method) {
        this.photos = photos;
        this.title = title;
        this.subtitle = subtitle;
        this.cta = cta;
        this.url = url;
        this.method = method;
    }

    /**
     * Joins title, method and url with no separator; for example, Top, get and /x give Topget/x,
     * and a null part shows as null.
     */
    @Override
    public Object getId() {
        return title + method + url;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCta() {
        return cta;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }
}
