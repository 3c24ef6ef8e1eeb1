/*
 * Builds share intents whose text is the photo's page, made from the current environment's web
 * address and the photo id. The web intents carry it URL-encoded in a query parameter; the chooser
 * intent sends it as plain text.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.session.AppEnvironment;

/** The older feed card's share intents for a photo (the older SDK's): Facebook's and Twitter's share pages, or any app. */
public final class ShareIntents {

    private static final String FACEBOOK_SHARE_URL = "https://www.facebook.com/sharer/sharer.php";
    private static final String TWITTER_SHARE_URL = "https://twitter.com/intent/tweet";

    private ShareIntents() {
    }

    public static Intent forFacebook(Photo photo) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_SHARE_URL + "?u=" + encode(pageUrl(photo))));
    }

    public static Intent forTwitter(Photo photo) {
        // Name and page go as one text value: a photo named Dawn starts as Dawn%2C+ followed by
        // the encoded page, with spaces turned into +.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(TWITTER_SHARE_URL + "?text=" + encode(photo.getName() + ", " + pageUrl(photo))));
    }

    public static Intent forOther(Photo photo, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, pageUrl(photo));
        // Wrapped in a chooser titled share_via, so the user picks the app each time.
        return Intent.createChooser(share, context.getString(R.string.share_via));
    }

    /** The photo's page on the web site of the current environment. */
    private static String pageUrl(Photo photo) {
        return AppEnvironment.INSTANCE.getWebUrl() + "photo/" + photo.getId();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
