/*
 * Builds and posts push notifications for Braze payloads, merging repeated events into one
 * notification per id. createNotification starts from Braze's default builder. Then, depending on
 * the subscription channel named in the extras, it appends the actor or message to a per-id list
 * in a shared state object and rewrites the content text from that list. That state is loaded
 * lazily from the current user's shared preferences through Gson, cached in the companion and
 * written back after each change. The notification is posted directly through
 * NotificationManagerCompat and null is returned, so handler must be assigned before the first
 * call.
 */
package app.notification

import android.app.Notification
import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppGlobals
import app.feed.images.ImageUtils
import com.braze.models.push.BrazeNotificationPayload
import com.braze.IBrazeNotificationFactory
import com.braze.push.BrazeNotificationFactory
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.core.models.User
import com.google.gson.Gson
import common.DeferredTask
import app.core.UserSessionStore as AppEnvironment

class BrazeNotificationHelper : IBrazeNotificationFactory {

    lateinit var handler: Handler

    override fun createNotification(payload: BrazeNotificationPayload): Notification? {

        val brazeFactory = BrazeNotificationFactory.instance

        val configurationProvider = payload.configurationProvider
        val context = payload.context!!
        val notificationExtras = payload.notificationExtras
        val brazeExtras = payload.brazeExtras

        val builder = brazeFactory.populateNotificationBuilder(configurationProvider, context, notificationExtras, brazeExtras)!!

        // Server-supplied text, used as is unless a channel branch below replaces it.
        var contentText: String? = notificationExtras.getString("a", "")
        // Keys the per-id actor and message lists and serves as the notification id. A missing
        // group_id gives -1, and a non-numeric value makes toInt throw.
        var notificationId = brazeExtras.getString("group_id", "-1").toInt()

        // When getItem yields null, all grouping is skipped and the notification is posted with
        // the extras text.
        val subscription = Subscriptions.getItem(notificationExtras.getString("ab_nc"))

        var largeImageBitmap: Bitmap? = null

        val largeImageUrl = notificationExtras.getString("ab_li", "")

        // The fetched bitmap is kept so the big-picture step below can tell whether a large icon
        // was already set.
        if (!largeImageUrl.isEmpty()) {
            largeImageBitmap = ImageUtils.fetchBitmap(largeImageUrl)
            builder.setLargeIcon(largeImageBitmap)
        }

        if (subscription != null) {
            val objectType = brazeExtras.getString("object_type")
            // Each branch fills four format IDs, ordered for one, two, three and more than three
            // actors; buildGroupedText picks one by list size.
            val keys = mutableListOf<Int>()
            when (subscription) {
                Subscriptions.LIKE_CHANNEL -> {
                    // The !! needs a signed-in user, because getNotificationsState returns null
                    // until state has been loaded for one.
                    val nameList = addActorName(notificationId, getNotificationsState()!!.likeActors, brazeExtras.getString("actor_display_name"))
                    // For an objectType not listed here, the actor is still recorded but
                    // contentText stays as the extras text.
                    if ("Photo" == objectType) {
                        keys.add(2131952486)
                        keys.add(2131952489)
                        keys.add(2131952488)
                        keys.add(2131952487)
                        contentText = buildGroupedText(nameList, keys)
                    } else if ("Gallery" == objectType) {
                        keys.add(2131952482)
                        keys.add(2131952485)
                        keys.add(2131952484)
                        keys.add(2131952483)
                        contentText = buildGroupedText(nameList, keys)
                    } else if ("QuasaTix" == objectType) {
                        keys.add(2131952490)
                        keys.add(2131952493)
                        keys.add(2131952492)
                        keys.add(2131952491)
                        contentText = buildGroupedText(nameList, keys)
                    }
                }

                Subscriptions.FOLLOW_CHANNEL -> {
                    // Every follow event uses the fixed id 2 and the single followActors list
                    // instead of a per-group list, so all followers accumulate in one
                    // notification.
                    notificationId = 2
                    val actorName = brazeExtras.getString("actor_display_name")
                    getNotificationsState()!!.followActors.add(actorName)
                    keys.add(2131952247)
                    keys.add(2131952250)
                    keys.add(2131952249)
                    keys.add(2131952248)
                    contentText = buildGroupedText(getNotificationsState()!!.followActors, keys)
                }

                Subscriptions.COMMENT_CHANNEL -> {
                    val nameList = addActorName(notificationId, getNotificationsState()!!.commentActors, brazeExtras.getString("actor_display_name"))
                    if ("Photo" == objectType) {
                        keys.add(2131951919)
                        keys.add(2131951922)
                        keys.add(2131951921)
                        keys.add(2131951920)
                        contentText = buildGroupedText(nameList, keys)
                    } else if ("QuasaTix" == objectType) {
                        keys.add(2131951923)
                        keys.add(2131951926)
                        keys.add(2131951925)
                        keys.add(2131951924)
                        contentText = buildGroupedText(nameList, keys)
                    }
                    // With a single commenter, the server text is kept instead of the formatted
                    // one.
                    if (nameList.size == 1) {
                        contentText = notificationExtras.getString("a")
                    }
                }

                Subscriptions.GALLERY_YOUR_PHOTO_ADDED_CHANNEL -> {
                    val nameList = addActorName(notificationId, getNotificationsState()!!.galleryActors, brazeExtras.getString("actor_display_name"))
                    if ("GalleryItem" == objectType) {
                        keys.add(2131952278)
                        keys.add(2131952281)
                        keys.add(2131952280)
                        keys.add(2131952279)
                        contentText = buildGroupedText(nameList, keys)
                    }
                    // Same single-actor rule as the comment branch.
                    if (nameList.size == 1) {
                        contentText = notificationExtras.getString("a")
                    }
                }

                Subscriptions.CHAT_MESSAGE_CHANNEL -> {
                    // Message history is kept per notification id, so each chat group builds its
                    // own inbox.
                    var chatMessageList = getNotificationsState()!!.chatMessages[notificationId]
                    if (chatMessageList == null) {
                        chatMessageList = mutableListOf<String>()
                    }
                    chatMessageList.add(brazeExtras.getString("message_body"))
                    val inboxStyle = NotificationCompat.InboxStyle()
                    val messagesToShow = 5
                    var index = chatMessageList.size - 1
                    // Lines are added newest first, and the loop stops once index reaches size
                    // minus five, so at most four lines show. For example, six messages add
                    // indices 5 down to 2 and leave index 1, which gives "+1 more".
                    while (index >= 0 && index > chatMessageList.size - messagesToShow) {
                        val message = chatMessageList[index]
                        if (message != null) {
                            inboxStyle.addLine(message)
                        }
                        index -= 1
                    }
                    if (index > 0) {
                        inboxStyle.setSummaryText("+" + index + " more")
                    }
                    builder.setStyle(inboxStyle)
                    // The list is stored back so a freshly created one is kept, then saved. The
                    // return below skips the content text and picture styles used by the other
                    // channels.
                    getNotificationsState()!!.chatMessages[notificationId] = chatMessageList
                    saveNotificationsState()
                    NotificationManagerCompat.from(context).notify(subscription.value, notificationId, builder.build())
                    handler.post(DeferredTask(19))
                    return null
                }

                else -> {
                }
            }
        }

        // Persists the changes made by the branches above; on the path with no subscription, it
        // rewrites the state unchanged.
        saveNotificationsState()
        builder.setContentText(contentText)

        val largeImageUrlFromExtras = brazeExtras.getString("appboy_image_url", "")
        if (!largeImageUrlFromExtras.isEmpty()) {
            val largestImageBitmap = ImageUtils.fetchBitmap(largeImageUrlFromExtras)
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(largestImageBitmap)

            // When ab_li gave no bitmap, the big picture also serves as the collapsed large icon,
            // and bigLargeIcon(null) hides it in the expanded view.
            if (largeImageBitmap == null) {
                builder.setLargeIcon(largestImageBitmap)
                style.bigLargeIcon(null as Bitmap?)
            }

            builder.setStyle(style)
        } else {
            val style = NotificationCompat.BigTextStyle()
            style.bigText(contentText)
            builder.setStyle(style)
        }

        // The tag is the channel value, or null when there is no channel, so equal ids under
        // different channels stay separate notifications.
        NotificationManagerCompat.from(context)
            .notify(subscription?.value, notificationId, builder.build())
        handler.post(DeferredTask(20))
        return null
    }

    companion object {

        val uriExtraKey: String
        val groupedExtraKey: String
        val categoryExtraKey: String
        val notificationExtraKey: String

        @Volatile
        private var notificationsState: AccessTokenPayload? = null

        private val gson = Gson()

        @Synchronized
        fun getNotificationsState(): AccessTokenPayload? {
            if (notificationsState == null && User.currentUser != null) {
                val notificationsData = AppEnvironment.getInstance().currentUserSharedPrefs.getString("notificationsData", null)
                notificationsState = if (TextUtils.isEmpty(notificationsData)) {
                    AccessTokenPayload()
                } else {
                    gson.fromJson(notificationsData, AccessTokenPayload::class.java)
                }
            }
            return notificationsState
        }

        /**
         * Does nothing without a current user. apply() writes in the background, and the JSON
         * captures the cached object as it is at this call.
         */
        fun saveNotificationsState() {
            if (User.currentUser != null) {
                val notificationsData = gson.toJson(getNotificationsState(), AccessTokenPayload::class.java)
                val editor = AppEnvironment.getInstance().currentUserSharedPrefs.edit()
                editor.putString("notificationsData", notificationsData)
                editor.apply()
            }
        }

        /**
         * Picks the format by count: 1, 2 and 3 names use indices 0, 1 and 2, and more than 3 use
         * index 3. It passes the last name, the one before it and size minus two. For example,
         * five names use index 3 with the fifth name, the fourth name and 3.
         */
        fun buildGroupedText(nameList: MutableList<String>, nameFormat: MutableList<Int>): String? {
            var nameSize = nameList.size
            val name = if (nameSize >= 1) nameList[nameSize - 1] else null
            val name2 = if (nameSize >= 2) nameList[nameSize - 2] else null
            if (nameSize in 1..3) {
                nameSize -= 1
            } else {
                // Only an empty list reaches -1 here, which produces null text.
                nameSize = if (nameList.size > 3) 3 else -1
            }
            if (nameSize == -1) {
                return null
            }
            return AppGlobals.context.resources.getString(nameFormat[nameSize], name, name2, nameList.size - 2)
        }

        /**
         * Appends without checking for duplicates, so the same actor arriving twice is counted
         * twice. The list is put back so a newly created one is stored in the map.
         */
        fun addActorName(notificationId: Int, actorList: MutableMap<Int, MutableList<String>>, name: String): MutableList<String>{
            var nameList = actorList[notificationId]
            if (nameList == null) {
                nameList = mutableListOf()
            }
            nameList.add(name)
            actorList[notificationId] = nameList
            return nameList
        }

        init {
            // Each key is the class name plus a suffix, for example
            // "app.notification.BrazeNotificationHelper.URI".
            val name = BrazeNotificationHelper::class.java.getName()
            uriExtraKey = "$name.URI"
            groupedExtraKey = "$name.IS_GROUPED_NOTIFICATION"
            categoryExtraKey = "$name.NOTIFICATION_CATEGORY"
            notificationExtraKey = "$name.IS_NOTIFICATION"
        }

        // The names under which BrazeDeepLinkBroadcastReceiver puts the same extras
        @JvmField val GSON = gson
        /**
         * Companion initializers run in declaration order, so these copies run after the init
         * block above and receive the assigned keys.
         */
        @JvmField val EXTRA_URI = uriExtraKey
        @JvmField val EXTRA_CATEGORY = categoryExtraKey
        @JvmField val EXTRA_IS_MESSENGER = groupedExtraKey
        @JvmField val EXTRA_FROM_PUSH = notificationExtraKey
    }
}
