/*
 * Holds the remote banner in static fields shared across the whole process. set writes all seven
 * fields together while holding the class lock, and the getters read them without taking it. Until
 * the first set, the strings and imageUrl are null and useCoverImage is false.
 */
package com.ixnoto.viewer.feed;

import androidx.annotation.DrawableRes;

/**
 * The banner that the feed shows when one is set remotely: its title, subtitle, excerpt and button text, and either a
 * drawable of the app or an image URL (shown in the cover's place or in the banner's own image view). One banner at a
 * time; {@link #set} replaces it.
 */
public final class RemoteFeedBanner {
    private static String title;
    private static String subtitle;
    private static String excerpt;
    private static String buttonText;
    @DrawableRes
    private static int drawableRes;
    private static String imageUrl;
    private static boolean useCoverImage;

    /**
     * The private constructor leaves the class with only its static members.
     */
    private RemoteFeedBanner() {
    }

    /** Sets the banner that is shown from now on; drawableRes 0 means the image at imageUrl is shown. */
    public static synchronized void set(String title, String subtitle, String excerpt, String buttonText,
                                        @DrawableRes int drawableRes, String imageUrl, boolean useCoverImage) {
        RemoteFeedBanner.title = title;
        RemoteFeedBanner.subtitle = subtitle;
        RemoteFeedBanner.excerpt = excerpt;
        RemoteFeedBanner.buttonText = buttonText;
        RemoteFeedBanner.drawableRes = drawableRes;
        RemoteFeedBanner.imageUrl = imageUrl;
        RemoteFeedBanner.useCoverImage = useCoverImage;
    }

    public static String getTitle() {
        return title;
    }

    public static String getSubtitle() {
        return subtitle;
    }

    public static String getExcerpt() {
        return excerpt;
    }

    public static String getButtonText() {
        return buttonText;
    }

    public static int getDrawableRes() {
        return drawableRes;
    }

    public static String getImageUrl() {
        return imageUrl;
    }

    public static boolean useCoverImage() {
        return useCoverImage;
    }
}
