package activities

import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.NotificationAction

/**
 * Identity for the cache comes from itemId alone, while equality still compares every field as a
 * data class.
 */
data class ActivityNotificationItem(val itemId: String,
                            var unread: Boolean,
                            val publishedAt: String,
                            val links: ArrayList<Any>,
                            val headers: ArrayList<Any>,
                            val message: String,
                            val extra: ArrayList<Any>?,
                            val type: NotificationAction):
    Identifiable {
    override fun getId(): Any {
        return itemId
    }

    /** The notification's link targets (paths or URLs), in the order of its click points. */
    val args: List<String>
        get() = links.map { it.toString() }

    /** The items that the notification is about (a photo first, where there is one). */
    val attachments: ArrayList<Any>?
        get() = extra

    /**
     * The prefix differs from the class name, so log text will not match this name when searched.
     */
    override fun toString(): String {
        return "ActivityNotificationItemV2(id=" + itemId + ", unread=" + unread + ", publishedAt=" + publishedAt +
            ", links=" + links + ", headers=" + headers + ", message=" + message + ", extra=" + extra +
            ", type=" + type + ")"
    }
}
