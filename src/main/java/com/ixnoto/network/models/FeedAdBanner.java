/*
 * Data for a dismissible feed banner with a cover photo, text fields, a call-to-action button and
 * a link, identified for the disk cache through getId.
 */
package com.ixnoto.network.models;

import android.text.TextUtils;

import app.diskcache.Identifiable;

public class FeedAdBanner implements Identifiable {
    public String id;
    public String coverPhoto;
    public String title;
    public String subtitle;
    public String description;
    public String ctaButton;
    public String url;
    public boolean dismissible;
    public boolean dismissOnCta;

    /**
     * The empty constructor is what FeedAdBanner$$Parcelable.read uses before filling the public
     * fields.
     */
    public FeedAdBanner() {

    }

    public FeedAdBanner(String id, String coverPhoto, String title, String subtitle,
            String description, String ctaButton, String url, boolean dismissible,
            boolean dismissOnCta) {
        this.id = id;
        this.coverPhoto = coverPhoto;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.ctaButton = ctaButton;
        this.url = url;
        this.dismissible = dismissible;
        this.dismissOnCta = dismissOnCta;
    }


    /**
     * A null or empty id falls back to feed_ad plus the title; for example, the title Sale gives
     * feed_adSale and a null title gives feed_adnull. A non-empty id is returned as is.
     */
    @Override
    public Object getId() {
        return TextUtils.isEmpty(id) ? "feed_ad" + title : id;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaButton() {
        return ctaButton;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isDismissOnCta() {
        return dismissOnCta;
    }
}
