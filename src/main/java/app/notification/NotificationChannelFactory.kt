/*
 * Creates Android notification channels for the push subscriptions and names each one from a
 * string resource looked up by its subscription id. createChannels checks the API level and the
 * notification service, then registers one channel per listed subscription; refresh just runs that
 * pass again. createChannel has no API check of its own, and NotificationChannel exists only from
 * API 26, so createChannel must be called only on API 26 or later.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.core.BaseApplication
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.viewer.settings.notifications.NotificationChannelsViewModel

/** Builds the app's push notification channels (API 26+), named by their subscription. */
object NotificationChannelFactory {

    @JvmStatic
    fun createChannel(id: String): NotificationChannel {
        // The subscription id selects the push-variant string resource, and the name is read from
        // the application context's resources.
        val name = BaseApplication.context.resources.getString(
            Subscriptions.getDisplayNameForChannel(id, NotificationChannelsViewModel.NotificationType.PUSH),
        )
        return NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
    }

    /** Creates the channels of every push subscription; a channel that exists keeps the user's settings. */
    @JvmStatic
    fun createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // If the notification service is unavailable, the pass ends and no channels are created.
        val manager = BaseApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        for (subscription in listOf(
            Subscriptions.CHAT_MESSAGE_CHANNEL, Subscriptions.NEW_GENERAL_CHANNEL, Subscriptions.NEW_UPLOAD_CHANNEL,
            Subscriptions.LIKE_CHANNEL, Subscriptions.COMMENT_CHANNEL, Subscriptions.COMMENT_MENTION_CHANNEL,
            Subscriptions.FOLLOW_CHANNEL, Subscriptions.UPCOMING_CHANNEL, Subscriptions.POPULAR_CHANNEL,
            Subscriptions.EDITORS_CHOICE_CHANNEL, Subscriptions.GALLERY_YOUR_PHOTO_ADDED_CHANNEL,
            Subscriptions.QUESTS_CHANNEL, Subscriptions.ACCOUNT_CHANNEL, Subscriptions.LICENSING,
            Subscriptions.CONTENT_FEED_DAILY,
        )) {
            // Each channel's id is the subscription's value, and every channel gets default
            // importance.
            manager.createNotificationChannel(createChannel(subscription.value))
        }
    }

    /** Called after the user was refreshed, whose subscriptions may have changed. */
    @JvmStatic
    fun refresh() {
        // Nothing is deleted here; running the creation pass again only adds channels that do not
        // exist yet.
        createChannels()
    }
}
