/*
 * Holds only mutable, initially empty collections and has no logic, so filling them and writing
 * them to preferences is up to the callers. The per-id maps return null for an id that has never
 * been added, not an empty list.
 */
package app.notification

/**
 * The state of the push notifications on show, kept in the current user's preferences
 * ("notificationsData"): per notification id the names of the people who liked, commented or
 * added a photo to a gallery, the names of new followers, and the chat messages.
 */
class AccessTokenPayload {
    val likeActors: MutableMap<Int, MutableList<String>> = HashMap()
    val commentActors: MutableMap<Int, MutableList<String>> = HashMap()
    val galleryActors: MutableMap<Int, MutableList<String>> = HashMap()
    val followActors: MutableList<String> = ArrayList()
    val chatMessages: MutableMap<Int, MutableList<String>> = HashMap()
}
