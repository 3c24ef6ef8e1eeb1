/*
 * Holds a map from channel-name strings to on/off flags, with the known channel names as string
 * constants. The map is stored and returned as the same reference, so edits made through
 * getChannels() change this object.
 */
package com.ixnoto.sdk.models;

import java.util.HashMap;

public class NotificationSubscriptions {
    public static final String ACCOUNT_CHANNEL = "accountUpdatesChannel";
    public static final String CHAT_MESSAGE_CHANNEL = "chatMessageChannel";
    public static final String COMMENT_CHANNEL = "commentChannel";
    public static final String COMMENT_MENTION_CHANNEL = "commentMentionChannel";
    public static final String CRITIQUE_REQUEST_CHANNEL = "critiqueRequestChannel";
    public static final String EDITORS_CHOICE_CHANNEL = "editorsChoiceChannel";
    public static final String FAVORITE_CHANNEL = "favoriteChannel";
    public static final String FOLLOW_CHANNEL = "followChannel";
    public static final String GALLERY_EDITORS_CHOICE_CHANNEL = "galleryEditorsChoiceChannel";
    public static final String GALLERY_YOUR_PHOTO_ADDED_CHANNEL = "galleryYourPhotoAddedChannel";

    /**
     * These two names end in 2 and are separate keys from GENERAL_CHANNEL and UPLOAD_CHANNEL, so a
     * map can hold both forms at once.
     */
    public static final String NEW_GENERAL_CHANNEL = "generalChannel2";
    public static final String NEW_UPLOAD_CHANNEL = "uploadChannel2";

    public static final String GENERAL_CHANNEL = "generalChannel";
    public static final String LIKE_CHANNEL = "likeChannel";
    public static final String POPULAR_CHANNEL = "popularChannel";
    public static final String QUESTS_CHANNEL = "questUpdatesChannel";
    public static final String UPCOMING_CHANNEL = "upcomingChannel";
    public static final String UPLOAD_CHANNEL = "uploadChannel";
    /**
     * The field is package-private, so code in this package can read or replace it without the
     * setter. The constructor and the setter both accept null.
     */
    HashMap<String, Boolean> channels;

    /**
     * Keeps the caller's map itself and makes no copy, so later changes by the caller show up
     * here.
     */
    public NotificationSubscriptions(HashMap<String, Boolean> channels) {
        this.channels = channels;
    }

    public HashMap<String, Boolean> getChannels() {
        return this.channels;
    }

    public void setChannels(HashMap<String, Boolean> channels) {
        this.channels = channels;
    }
}
