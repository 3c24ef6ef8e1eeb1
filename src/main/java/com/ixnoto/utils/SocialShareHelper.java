/*
 * Builds share intents for a Photo: two open web share endpoints in a browser with the photo's
 * page URL in the query string, and one hands a plain-text link to the system chooser.
 */
package com.ixnoto.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ixnoto.models.Photo;
import com.ixnoto.viewer.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SocialShareHelper {

    private static final String TAG = SocialShareHelper.class.getName();

    private static final String FACEBOOK_SHARE_BASE_URL = "https://www.facebook.com/sharer/sharer.php";
    private static final String TWITTER_SHARE_BASE_URL = "https://twitter.com/intent/tweet";
    private static final String PX_500_PHOTO_BASE_WEB_URL =
            "https://500px.com/photo/";


    public static Intent facebookShareIntent(@NonNull Photo photo){
        // The page URL is percent-encoded so its own ?, & and = characters stay inside the u
        // parameter instead of splitting the outer query.
        String uriString = FACEBOOK_SHARE_BASE_URL + "?u=" + urlEncode(photo.getWebPageUrl());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        return intent;
    }

    public static Intent twitterShareIntent(@NonNull Photo photo){
        // Name and URL are joined as "name, url" and encoded as a single text value.
        String uriString = TWITTER_SHARE_BASE_URL + "?text=" + urlEncode(photo.getName() + ", " + photo.getWebPageUrl());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        return intent;
    }

    public static Intent defaultShareIntent(Photo photo, Context context){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // This link is built from the photo id, not from getWebPageUrl.
        shareIntent.putExtra(Intent.EXTRA_TEXT, PX_500_PHOTO_BASE_WEB_URL + photo.getId());
        return Intent.createChooser(shareIntent, context.getString(R.string.share_via));
    }

    private static String urlEncode(String s) {
        // Falls back to an empty string if encoding throws, leaving that share parameter empty.
        String encodedValue = "";

        try {
            encodedValue = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "Something went wrong encoding: " + s, e);
        }

        return encodedValue;
    }
}
