/*
 * Records user activity as analytics hits through the app-wide Tracker returned by
 * App.getTracker(). Most public methods send a fixed category and action pair through trackEvent,
 * which builds and sends one event hit. trackSearch instead uses the caller's query as the action.
 * trackScreenView sets the screen name on that same shared tracker and sends a screen-view hit, so
 * the name stays set for later hits from it. No method returns a value or checks the tracker for
 * null.
 */
package com.ixnoto.utils;

import com.ixnoto.android.app.App;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PxAnalytics {

    /**
     * Categories group the events; the signup and login categories share the same provider,
     * failure and no-network actions, so one action string reads differently depending on its
     * category.
     */
    private static final String CATEGORY_SIGNUP_SERVICE = "SignupService";
    private static final String CATEGORY_LOGIN_SERVICE = "LoginService";
    private static final String CATEGORY_UPLOAD_SERVICE = "UploadService";
    private static final String CATEGORY_ACTION = "Action";
    private static final String CATEGORY_BUTTON_PRESS = "ButtonPress";
    private static final String CATEGORY_SEARCH = "Search";

    /**
     * Action names as they appear in the reports; several are reused across categories, e.g.
     * ACTION_GOOGLE is sent under both signup and login.
     */
    private static final String ACTION_500PX = "500px";
    private static final String ACTION_FACEBOOK = "Facebook";
    private static final String ACTION_GOOGLE = "Google";
    private static final String ACTION_FAILED = "Failed";
    private static final String ACTION_FORGOT_PASSWORD = "ForgotPassword";
    private static final String ACTION_NO_NETWORK = "NoNetwork";
    private static final String ACTION_LOGOUT = "Logout";
    private static final String ACTION_FOLLOW = "Follow";
    private static final String ACTION_UNFOLLOW = "Unfollow";
    private static final String ACTION_LIKE = "Like";
    private static final String ACTION_UNLIKE = "Unlike";
    private static final String ACTION_COMMENT = "Comment";
    private static final String ACTION_COMMENT_REPLY = "CommentReply";
    private static final String ACTION_UPLOAD_STARTED = "UploadStarted";
    private static final String ACTION_UPLOAD_COMPLETE = "UploadCompleted";
    private static final String ACTION_UPLOAD_FAILED = "UploadFailed";
    private static final String ACTION_UPLOAD_LIMIT_REACHED = "UploadLimitReached";
    private static final String ACTION_UPLOAD_FAB_BUTTON = "UploadFabButton";

    public static void trackGoogleSignup() {
        trackEvent(CATEGORY_SIGNUP_SERVICE, ACTION_GOOGLE);
    }

    public static void trackGoogleLogin() {
        trackEvent(CATEGORY_LOGIN_SERVICE, ACTION_GOOGLE);
    }

    public static void trackFacebookSignupService() {
        trackEvent(CATEGORY_SIGNUP_SERVICE, ACTION_FACEBOOK);
    }

    public static void trackFacebookLoginService() {
        trackEvent(CATEGORY_LOGIN_SERVICE, ACTION_FACEBOOK);
    }

    public static void track500pxSignup() {
        trackEvent(CATEGORY_SIGNUP_SERVICE, ACTION_500PX);
    }

    public static void track500pxLogin() {
        trackEvent(CATEGORY_LOGIN_SERVICE, ACTION_500PX);
    }

    /**
     * Failure and no-network events reuse the signup and login categories rather than a category
     * of their own, so they sit beside the successful provider events.
     */
    public static void trackFailedSignUp() {
        trackEvent(CATEGORY_SIGNUP_SERVICE, ACTION_FAILED);
    }

    public static void trackFailedLogin() {
        trackEvent(CATEGORY_LOGIN_SERVICE, ACTION_FAILED);
    }

    public static void trackNoNetworkConnectionSignUp() {
        trackEvent(CATEGORY_SIGNUP_SERVICE, ACTION_NO_NETWORK);
    }

    public static void trackNoNetworkConnectionLogin() {
        trackEvent(CATEGORY_LOGIN_SERVICE, ACTION_NO_NETWORK);
    }

    public static void trackForgotPassword() {
        trackEvent(CATEGORY_ACTION, ACTION_FORGOT_PASSWORD);
    }

    public static void trackLogout() {
        trackEvent(CATEGORY_ACTION, ACTION_LOGOUT);
    }

    public static void trackFollow() {
        trackEvent(CATEGORY_ACTION, ACTION_FOLLOW);
    }

    public static void trackUnfollow() {
        trackEvent(CATEGORY_ACTION, ACTION_UNFOLLOW);
    }

    public static void trackLike() {
        trackEvent(CATEGORY_ACTION, ACTION_LIKE);
    }

    public static void trackUnlike() {
        trackEvent(CATEGORY_ACTION, ACTION_UNLIKE);
    }

    public static void trackComment() {
        trackEvent(CATEGORY_ACTION, ACTION_COMMENT);
    }

    public static void trackCommentReply() {
        trackEvent(CATEGORY_ACTION, ACTION_COMMENT_REPLY);
    }

    public static void trackUploadStarted() {
        trackEvent(CATEGORY_UPLOAD_SERVICE, ACTION_UPLOAD_STARTED);
    }

    public static void trackUploadComplete() {
        trackEvent(CATEGORY_UPLOAD_SERVICE, ACTION_UPLOAD_COMPLETE);
    }

    public static void trackUploadFailed() {
        trackEvent(CATEGORY_UPLOAD_SERVICE, ACTION_UPLOAD_FAILED);
    }

    public static void trackUploadLimitReached() {
        trackEvent(CATEGORY_UPLOAD_SERVICE, ACTION_UPLOAD_LIMIT_REACHED);
    }

    /**
     * The only event sent under the button-press category.
     */
    public static void trackFabButtonPress() {
        trackEvent(CATEGORY_BUTTON_PRESS, ACTION_UPLOAD_FAB_BUTTON);
    }

    /**
     * The query text itself becomes the action, so each distinct query shows up as its own action
     * under the search category; an empty or null query is passed on unchecked.
     */
    public static void trackSearch(String searchQuery) {
        trackEvent(CATEGORY_SEARCH, searchQuery);
    }

    public static void trackScreenView(String screenViewName) {
        // The screen name is set on the shared tracker rather than on the hit, so it must be set
        // before send and carries over to hits sent afterwards.
        Tracker tracker = App.getTracker();
        tracker.setScreenName(screenViewName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Builds an event hit with only category and action, no label or value, and sends it at once
     * on the shared tracker.
     */
    private static void trackEvent(String categoryName, String actionName) {
        App.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(categoryName)
                        .setAction(actionName)
                        .build()
        );
    }
}
