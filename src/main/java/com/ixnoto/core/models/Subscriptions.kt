/*
 * Maps each notification channel id to its enum entry, its display-name string resource and its
 * place in the push and e-mail settings lists. Every lookup goes through getItem, a linear scan of
 * values() for an equal id. So each accessor falls back for an unknown id: null, -1 or
 * Int.MAX_VALUE. getChannelName turns the API's channel names into these ids, which the other
 * lookups then accept; a name it does not know passes through as its own string, and null becomes
 * an empty string.
 */
package com.ixnoto.core.models

import com.ixnoto.viewer.R
import com.ixnoto.viewer.settings.notifications.NotificationChannelsViewModel

/**
 * The notification subscriptions: each is a push notification channel ([value] is the channel id,
 * the one that a push's "ab_nc" extra names) and a setting of the user's subscriptions.
 */
enum class Subscriptions(val value: String, private val displayName: Int) {
    /**
     * The value strings must stay unique: getItem returns the first entry whose value matches, so
     * a duplicate id would hide the later entry.
     */
    CHAT_MESSAGE_CHANNEL("chatMessageChannel", R.string.notification_channel_chat),
    GENERAL_CHANNEL("generalChannel", R.string.notification_channel_general),
    UPLOAD_CHANNEL("uploadChannel", R.string.notification_channel_upload),
    /**
     * NEW_GENERAL_CHANNEL and NEW_UPLOAD_CHANNEL reuse the display names of GENERAL_CHANNEL and
     * UPLOAD_CHANNEL under other ids. None of these four is in pushChannels, so they have no
     * settings switch and sort last.
     */
    NEW_GENERAL_CHANNEL("generalChannel2", R.string.notification_channel_general),
    NEW_UPLOAD_CHANNEL("uploadChannel2", R.string.notification_channel_upload),
    LIKE_CHANNEL("likeChannel", R.string.notification_channel_like),
    COMMENT_CHANNEL("commentChannel", R.string.notification_channel_comment),
    COMMENT_MENTION_CHANNEL("commentMentionChannel", R.string.notification_channel_comment_mention),
    FOLLOW_CHANNEL("followChannel", R.string.notification_channel_follow),
    UPCOMING_CHANNEL("upcomingChannel", R.string.notification_channel_upcoming),
    POPULAR_CHANNEL("popularChannel", R.string.notification_channel_popular),
    EDITORS_CHOICE_CHANNEL("editorsChoiceChannel", R.string.notification_channel_editors_choice),
    GALLERY_YOUR_PHOTO_ADDED_CHANNEL("galleryYourPhotoAddedChannel", R.string.notification_channel_gallery_photo_added),
    QUESTS_CHANNEL("questUpdatesChannel", R.string.notification_channel_quests),
    ACCOUNT_CHANNEL("accountUpdatesChannel", R.string.notification_channel_account),
    LICENSING("licensingChannel", R.string.notification_channel_licensing),
    CONTENT_FEED_DAILY("contentFeedDailyChannel", R.string.notification_channel_content_feed_daily),
    ;

    companion object {

        /** The channels that the user can switch in the push settings, in their display order. */
        private val pushChannels = listOf(
            LIKE_CHANNEL, COMMENT_CHANNEL, COMMENT_MENTION_CHANNEL, FOLLOW_CHANNEL, GALLERY_YOUR_PHOTO_ADDED_CHANNEL,
            UPCOMING_CHANNEL, POPULAR_CHANNEL, EDITORS_CHOICE_CHANNEL, QUESTS_CHANNEL, LICENSING,
            CONTENT_FEED_DAILY, CHAT_MESSAGE_CHANNEL, ACCOUNT_CHANNEL,
        )

        /** The channels that the user can switch in the e-mail settings. */
        private val emailChannels = pushChannels - CHAT_MESSAGE_CHANNEL

        /** The subscription whose channel id is [value], or null. */
        @JvmStatic
        fun getItem(value: String?): Subscriptions? = values().firstOrNull { it.value == value }

        /** The name of the channel [value] (a string resource), or -1 for an unknown channel. */
        @JvmStatic
        fun getDisplayNameForChannel(value: String, type: NotificationChannelsViewModel.NotificationType): Int =
            getItem(value)?.displayName ?: -1

        /**
         * Gives the same result as the overload above, whose notification type has no effect. For
         * example, "likeChannel" gives R.string.notification_channel_like, "generalChannel2" gives
         * the general channel's name, and an id no entry has gives -1.
         */
        @JvmStatic
        fun getDisplayNameForChannel(value: String): Int = getItem(value)?.displayName ?: -1

        /** The explanation shown under the channel's switch; -1: none. */
        @JvmStatic
        fun getHelperTextForChannel(value: String, type: NotificationChannelsViewModel.NotificationType): Int = -1

        /**
         * Returns -1 for every channel, as the overload above does.
         */
        @JvmStatic
        fun getHelperTextForChannel(value: String): Int = -1

        /** The channel's place in the settings list; unknown channels come last. */
        @JvmStatic
        fun getDisplayOrderForChannel(value: String): Int =
            pushChannels.indexOfFirst { it.value == value }.let { if (it < 0) Int.MAX_VALUE else it }

        /**
         * Returns the ids in pushChannels order, 13 in all, from "likeChannel" to
         * "accountUpdatesChannel". getDisplayOrderForChannel uses the same order: "likeChannel" is
         * 0, "accountUpdatesChannel" is 12 and "uploadChannel2" is Int.MAX_VALUE.
         */
        @JvmStatic
        fun getSupportedPushChannels(): List<String> = pushChannels.map { it.value }

        /**
         * Returns the push ids without "chatMessageChannel". The list minus keeps pushChannels'
         * order, so there are 12 ids.
         */
        @JvmStatic
        fun getSupportedEmailChannels(): List<String> = emailChannels.map { it.value }

        /** The channel id of a subscription as the API names it (SubscriptionChannelName, e.g. "LIKE"). */
        @JvmStatic
        fun getChannelName(apiName: Any?): String = when (apiName?.toString()) {
            "LIKE" -> LIKE_CHANNEL.value
            "COMMENT", "COMMENTS" -> COMMENT_CHANNEL.value
            "COMMENT_MENTION" -> COMMENT_MENTION_CHANNEL.value
            "FOLLOW" -> FOLLOW_CHANNEL.value
            "UPCOMING" -> UPCOMING_CHANNEL.value
            "POPULAR" -> POPULAR_CHANNEL.value
            "EDITORS_CHOICE" -> EDITORS_CHOICE_CHANNEL.value
            "CHAT", "CHAT_MESSAGE" -> CHAT_MESSAGE_CHANNEL.value
            "GALLERY_YOUR_PHOTO_ADDED" -> GALLERY_YOUR_PHOTO_ADDED_CHANNEL.value
            "QUEST_UPDATES" -> QUESTS_CHANNEL.value
            "ACCOUNT_UPDATES" -> ACCOUNT_CHANNEL.value
            "LICENSING", "LICENSING_NEWS" -> LICENSING.value
            "CONTENT_FEED_DAILY" -> CONTENT_FEED_DAILY.value
            "PHOTO_UPLOAD" -> NEW_UPLOAD_CHANNEL.value
            else -> apiName?.toString().orEmpty()
        }
    }
}
