/*
 * Reads and writes the user's notification channels by passing both calls to the ApiClient
 * singleton, with isEmail choosing between the email and push flags.
 */
package repository

import app.graphql.operations.ApiClient
import com.ixnoto.core.models.NotificationSubscriptionsV2
import io.reactivex.Observable

/** The notification settings' channels of the current user, read and written through the GraphQL API. */
class NotificationRepository {

    /** The channels with their email flags ([isEmail]) or their push flags. */
    fun getNotificationSubscriptions(isEmail: Boolean): Observable<NotificationSubscriptionsV2> =
        ApiClient.getInstance().notificationSubscriptions(isEmail)

    /** Stores the flag that [channel] carries (email when it has one, else push). */
    fun updateNotificationSubscription(channel: NotificationSubscriptionsV2.Channel): Observable<NotificationSubscriptionsV2.Channel> =
        ApiClient.getInstance().updateNotificationSubscription(channel, channel.emailEnabled != null)

    /**
     * The lazy instance is built on first access, and Kotlin's default synchronized lazy builds it
     * only once, even across threads.
     */
    companion object {
        @JvmStatic
        val instance: NotificationRepository by lazy { NotificationRepository() }
    }
}
