/*
 * Keeps the access token and token secret for 500px and Twitter in the app-wide shared preferences
 * file, under keys built by joining a service prefix to a field name, so "500px" + "AccessToken"
 * gives "500pxAccessToken". Writers save both halves of a pair in one editor and commit
 * synchronously. Readers return an empty string when a key is absent, and the signed-in checks
 * test only that both keys exist. The current 500px User is held in memory alone, and setting or
 * clearing it switches the watch face photos service on or off.
 */
package com.ixnoto.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnoto.android.Application;
import com.ixnoto.android.watch.PhotosService;
import com.ixnoto.model.User;

/**
 * The only place where credentials are accessed or modified. Works in Application context.
 *
 */
public class CredentialsManager {

    private static final String FIVE_HUNDRED_PX = "500px";
    private static final String TWITTER = "Twitter";
    private static final String LOGGED_IN_BEFORE = "logged_in_before";
    private static final String ACCESS_TOKEN = "AccessToken";
    private static final String TOKEN_SECRET = "TokenSecret";
    /**
     * Held only for the life of the process and never written to preferences, so it is null again
     * after a restart until set500pxUser is called.
     */
    private static User user500px;


    private static SharedPreferences getSharedPreferences() {
        return Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Also records that a 500px login happened at least once; hasLoggedInBefore reads that flag.
     */
    public static void setTokenAndSecret500px(String accessToken, String tokenSecret) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(FIVE_HUNDRED_PX + ACCESS_TOKEN, accessToken);
        editor.putString(FIVE_HUNDRED_PX + TOKEN_SECRET, tokenSecret);
        editor.putBoolean(FIVE_HUNDRED_PX + LOGGED_IN_BEFORE, true);
        editor.commit();
    }

    public static void setTokenAndSecretTwitter(String accessToken, String tokenSecret) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(TWITTER + ACCESS_TOKEN, accessToken);
        editor.putString(TWITTER + TOKEN_SECRET, tokenSecret);
        editor.commit();
    }

    /**
     * Leaves the logged-in-before flag in place, so hasLoggedInBefore stays true after the pair is
     * removed.
     */
    public static void clearTokenAndSecret500px() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(FIVE_HUNDRED_PX + ACCESS_TOKEN);
        editor.remove(FIVE_HUNDRED_PX + TOKEN_SECRET);
        editor.commit();
    }

    public static void clearTokenAndSecretTwitter() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(TWITTER + ACCESS_TOKEN);
        editor.remove(TWITTER + TOKEN_SECRET);
        editor.commit();
    }

    public static String getToken500px() {
        return getSharedPreferences().getString(FIVE_HUNDRED_PX + ACCESS_TOKEN, "");
    }

    public static String getSecret500px() {
        return getSharedPreferences().getString(FIVE_HUNDRED_PX + TOKEN_SECRET, "");
    }

    public static String getTokenTwitter() {
        return getSharedPreferences().getString(TWITTER + ACCESS_TOKEN, "");
    }

    public static String getSecretTwitter() {
        return getSharedPreferences().getString(TWITTER + TOKEN_SECRET, "");
    }

    public static boolean hasLoggedInBefore() {
        return getSharedPreferences().getBoolean(FIVE_HUNDRED_PX + LOGGED_IN_BEFORE, false);
    }

    public static boolean isSignedin(){
        return isUserSignedIn500px();
    }

    /**
     * Presence alone decides, so a pair stored as empty strings still counts as signed in.
     */
    public static boolean isUserSignedIn500px() {
        return getSharedPreferences().contains(FIVE_HUNDRED_PX + ACCESS_TOKEN)
            && getSharedPreferences().contains(FIVE_HUNDRED_PX + TOKEN_SECRET);
    }

    public boolean isUserSignedInTwitter() {
        return getSharedPreferences().contains(TWITTER + ACCESS_TOKEN)
            && getSharedPreferences().contains(TWITTER + TOKEN_SECRET);
    }


    public static void set500pxUser(User user, Context context){
        user500px = user;

        // A non-null user starts the service with true and null starts it with false;
        // clear500pxUser always reaches the false branch.
        if (user != null)
            PhotosService.startWatchFacePhotosService(true);
        else
            PhotosService.startWatchFacePhotosService(false);
    }

    public static void clear500pxUser(Context context){
        set500pxUser(null, context);
    }

    public static User get500pxUser() {
        return user500px;
    }
}
