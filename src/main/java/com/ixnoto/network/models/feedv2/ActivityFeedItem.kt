/*
 * Models one activity-feed entry, in which a user performs an action on a list of object items,
 * optionally aimed at a list of target items, and turns it into display text and short labels.
 * getActivityFeedEventType derives an event-type string from the action, object type and item
 * counts and stores it in eventType. buildVerbDescription branches on the action, that event type
 * and targetType to pick a string resource and fill its placeholders through Phrase.
 * getVerbDescription caches that text in description. getItemName maps the same fields to a fixed
 * label, and equality and hashing cover the constructor fields only.
 */
package com.ixnoto.network.models.feedv2

import android.content.Context
import android.content.res.Resources
import com.ixnoto.sdk.models.Comment
import com.ixnoto.sdk.models.Gallery
import com.ixnoto.sdk.models.Photo
import com.ixnoto.sdk.models.Quest
import com.ixnoto.sdk.models.User
import com.ixnoto.type.Action
import com.ixnoto.type.ObjectType
import com.ixnoto.type.TargetType
import com.ixnoto.viewer.R
import com.squareup.phrase.Phrase
import j.j.m6.b.e_2 as IEntity
import j.j.n6.u.a as BaseItem
import java.util.UUID

/**
 * T and U are the element types of objectItems and targetItems; the description builder casts
 * those elements to Photo, Comment, Quest or Gallery depending on the branch, so the list contents
 * must match. id defaults to a fresh random UUID, so two items built from identical data without
 * an explicit id compare unequal.
 */
data class ActivityFeedItem<T : IEntity, U : IEntity>(
    internal val id: String = UUID.randomUUID().toString(),
    var eventType: String? = null,
    val action: Action = Action.`$UNKNOWN`,
    val published: String? = null,
    val user: User? = null,
    val objectType: ObjectType = ObjectType.`$UNKNOWN`,
    val objectItems: List<T>? = null,
    val targetType: TargetType = TargetType.`$UNKNOWN`,
    val targetItems: List<U>? = null
) : BaseItem(), IEntity {

    /**
     * These strings are the values buildVerbDescription compares against
     * getActivityFeedEventType(); eventType is a var, so a caller may also set one directly.
     */
    companion object {
        const val EVENT_TYPE_SINGLE_PHOTO = "single_photo"
        const val EVENT_TYPE_MULTI_PHOTOS = "multi_photos"
        const val EVENT_TYPE_FOLLOW_PHOTOGRAPHER = "follow_photographer"
        const val EVENT_TYPE_QUEST_WINNERS = "quest_winners"
        const val EVENT_TYPE_FEATURED_PHOTOGRAPHER = "featured_photographer"
        const val EVENT_TYPE_LIKED_PHOTOS = "renviRio"
        const val EVENT_TYPE_RESOURCE = "resource"
    }

    /**
     * Cached text from getVerbDescription; being a body property, it is left out of copy(), equals
     * and hashCode, so a copy starts with null here.
     */
    var description: CharSequence? = null

    override fun getId(): String = id

    /**
     * Branches are checked top to bottom and the first match returns, so order matters; e.g. a
     * LIKE of one photo with one quest target skips the first branch (targets not empty) and
     * reaches the quest-shortlist branch.
     */
    private fun buildVerbDescription(resources: Resources): CharSequence {
        // 1 like 1 photo
        if (action == Action.LIKE_ACTION && getActivityFeedEventType() == EVENT_TYPE_SINGLE_PHOTO &&
            (targetItems.isNullOrEmpty())
        ) {
            // Only a like with no targets lands here; a like with targets belongs to the quest
            // branches below.
            return Phrase.from(resources, R.string.activity_feed_action_liked_a_photo)
                .put("user", user?.displayName)
                .format()
        }

        // 1 like X photos
        if (action == Action.LIKE_ACTION && getActivityFeedEventType() == EVENT_TYPE_MULTI_PHOTOS &&
            (targetItems.isNullOrEmpty())
        ) {
            // photos_count is the object list size, or 0 when objectItems is null.
            return Phrase.from(resources, R.string.activity_feed_action_liked_x_photos)
                .put("user", user?.displayName)
                .put("photos_count", objectItems?.size ?: 0)
                .format()
        }

        // 1 comment 1 photo
        if (action == Action.COMMENT_ACTION && getActivityFeedEventType() == EVENT_TYPE_SINGLE_PHOTO &&
            targetType == TargetType.COMMENT_OBJECT_TYPE
        ) {
            // Needs exactly one object and exactly one target; any other count falls through to
            // the later checks, and possibly to the empty result.
            objectItems?.let { objectItems ->
                if (objectItems.size == 1) {
                    targetItems?.let { targetItems ->
                        if (targetItems.size == 1) {
                            // The object must be a Photo and the target a Comment, otherwise the
                            // casts throw ClassCastException.
                            val photo = objectItems[0] as Photo
                            val comment = targetItems[0] as Comment
                            return Phrase.from(
                                resources,
                                if (comment.userId == photo.userId) {
                                    // Matching user ids on comment and photo select the own-photo
                                    // wording.
                                    R.string.activity_feed_action_commented_their_own_photo
                                } else {
                                    R.string.activity_feed_action_commented_a_photo
                                }
                            )
                                .put("user", user?.displayName)
                                .put("comment", comment.message)
                                .format()
                        }
                    }
                }
            }
        }

        // 1 follow photographer
        if (action == Action.FOLLOW_ACTION && getActivityFeedEventType() == EVENT_TYPE_FOLLOW_PHOTOGRAPHER &&
            (objectItems?.size == 1)
        ) {
            // Exactly one followed item gives the singular text; more than one goes to the next
            // branch, and a null or empty list matches neither.
            return Phrase.from(resources, R.string.activity_feed_action_followed_someone)
                .put("user", user?.displayName)
                .format()
        }

        // X follow photographers
        if (action == Action.FOLLOW_ACTION && getActivityFeedEventType() == EVENT_TYPE_FOLLOW_PHOTOGRAPHER &&
            (objectItems?.size ?: 0) > 1
        ) {
            return Phrase.from(resources, R.string.activity_feed_action_followed_people)
                .put("user", user?.displayName)
                .put("users_count", objectItems?.size ?: 0)
                .format()
        }

        // 1 quest submission
        if (action == Action.ADD_ACTION && getActivityFeedEventType() == EVENT_TYPE_SINGLE_PHOTO &&
            targetType == TargetType.QUEST_OBJECT_TYPE
        ) {
            (targetItems?.takeIf { it.size == 1 })?.let {
                // takeIf turns a target list whose size is not 1 into null, so the let is skipped
                // and checking continues with the next branch.
                val quest = it[0] as Quest
                return Phrase.from(resources, R.string.activity_feed_action_quest_submitted_a_photo)
                    .put("user", user?.displayName)
                    .put("item", quest.title)
                    .format()
            }
        }

        // X quest submission
        if (action == Action.ADD_ACTION && getActivityFeedEventType() == EVENT_TYPE_MULTI_PHOTOS &&
            targetType == TargetType.QUEST_OBJECT_TYPE
        ) {
            (targetItems?.takeIf { it.size > 1 })?.let {
                // The count comes from the objects, while the title comes from the first of the
                // targets.
                val objectSize = (objectItems?.size ?: 0)
                val quest = it[0] as Quest

                return Phrase.from(resources, R.string.activity_feed_action_quest_submitted_x_photos)
                    .put("user", user?.displayName)
                    .put("photos_count", objectSize)
                    .put("item", quest.title)
                    .format()
            }
        }

        // 1 quest shortlist
        if (action == Action.LIKE_ACTION && getActivityFeedEventType() == EVENT_TYPE_SINGLE_PHOTO && targetType == TargetType.QUEST_OBJECT_TYPE) {
            (targetItems?.takeIf { it.size == 1 })?.let {
                val quest = it[0] as Quest
                return Phrase.from(resources, R.string.activity_feed_action_quest_entry_shortlist)
                    .put("user", user?.displayName)
                    .put("item", quest.title)
                    .format()
            }
        }

        // X quest shortlist
        if (action == Action.LIKE_ACTION && getActivityFeedEventType() == EVENT_TYPE_MULTI_PHOTOS && targetType == TargetType.QUEST_OBJECT_TYPE) {
            (targetItems?.takeIf { it.size > 1 })?.let {
                // This wording receives only the user and quest title, not the number of entries.
                val quest = it[0] as Quest
                return Phrase.from(resources, R.string.activity_feed_action_quest_entries_shortlist)
                    .put("user", user?.displayName)
                    .put("item", quest.title)
                    .format()
            }
        }

        // 1 quest winner
        if (action == Action.PUBLISH_ACTION && getActivityFeedEventType() == EVENT_TYPE_QUEST_WINNERS &&
            targetType == TargetType.QUEST_OBJECT_TYPE
        ) {
            (targetItems?.takeIf { it.size == 1 })?.let {
                // getActivityFeedEventType derives quest_winners only when there is exactly one
                // object item.
                val quest = it[0] as Quest
                return Phrase.from(resources, R.string.activity_feed_action_quest_winner)
                    .put("user", user?.displayName)
                    .put("item", quest.title)
                    .format()
            }
        }

        // 1 gallery submission
        if (action == Action.ADD_ACTION && getActivityFeedEventType() == EVENT_TYPE_SINGLE_PHOTO &&
            targetType == TargetType.GALLERY_OBJECT_TYPE
        ) {
            (targetItems?.takeIf { it.size == 1 })?.let {
                // The first target must be a Gallery, otherwise the cast throws.
                val gallery = it[0] as Gallery
                return Phrase.from(resources, R.string.activity_feed_action_added_a_photo_to_gallery)
                    .put("user", user?.displayName)
                    .put("item", gallery.name)
                    .format()
            }
        }

        // X gallery submission
        if (action == Action.ADD_ACTION && getActivityFeedEventType() == EVENT_TYPE_MULTI_PHOTOS &&
            targetType == TargetType.GALLERY_OBJECT_TYPE
        ) {
            (targetItems?.takeIf { it.size > 1 })?.let {
                val objectSize = (objectItems?.size ?: 0)
                val gallery = it[0] as Gallery
                // Same pattern as the multi-photo quest submission: count from objectItems, name
                // from the first target.
                return Phrase.from(resources, R.string.activity_feed_action_added_x_photos_to_gallery)
                    .put("user", user?.displayName)
                    .put("photos_count", objectSize)
                    .put("item", gallery.name)
                    .format()
            }
        }

        // X photos featured as editors choice
        if (action == Action.PUBLISH_ACTION && objectType == ObjectType.PHOTO_OBJECT_TYPE && targetItems.isNullOrEmpty()) {
            // This branch ignores the event type; the singular string needs exactly one object, so
            // a null or empty objectItems gets the plural string.
            return Phrase.from(
                resources,
                if (objectItems?.size == 1) R.string.activity_feed_action_add_a_photo_to_editors_choice
                else R.string.activity_feed_action_add_x_photos_to_editors_choice
            )
                .put("user", user?.displayName)
                .format()
        }

        // 1 resource available
        if (action == Action.ADD_ACTION && getActivityFeedEventType() == EVENT_TYPE_RESOURCE) {
            // ADD is tested before PUBLISH, so each action on a resource event gets its own text.
            return Phrase.from(resources, R.string.activity_feed_action_created_a_resource)
                .put("user", user?.displayName)
                .format()
        }

        // 1 upcoming resource
        if (action == Action.PUBLISH_ACTION && getActivityFeedEventType() == EVENT_TYPE_RESOURCE) {
            return Phrase.from(resources, R.string.activity_feed_action_upcoming_resource)
                .put("user", user?.displayName)
                .format()
        }

        // No branch matched; getVerbDescription does not keep this empty result, so the next call
        // rebuilds it.
        return ""
    }

    /**
     * A non-empty eventType, whether set by a caller or derived earlier, wins; otherwise the type
     * is derived from action, objectType, targetType and the object count and written back into
     * eventType.
     */
    fun getActivityFeedEventType(): String? {
        if (!eventType.isNullOrEmpty()) return eventType
        // With no object items nothing is derived and nothing is stored.
        if (objectItems.isNullOrEmpty()) return null
        // Example: LIKE on PHOTO with three object items gives multi_photos; with one it gives
        // single_photo. The first matching case wins.
        this.eventType = when {
            action == Action.FOLLOW_ACTION && objectType == ObjectType.USER_OBJECT_TYPE -> {
                EVENT_TYPE_FOLLOW_PHOTOGRAPHER
            }
            (action == Action.ADD_ACTION || action == Action.LIKE_ACTION || action == Action.COMMENT_ACTION)
                && objectType == ObjectType.PHOTO_OBJECT_TYPE -> {
                (objectItems?.let { if (it.size > 1) EVENT_TYPE_MULTI_PHOTOS else EVENT_TYPE_SINGLE_PHOTO }
                    ?: EVENT_TYPE_SINGLE_PHOTO)
            }
            // This case precedes the quest-winner case, so a PUBLISH of photos with no targets
            // yields single_photo or multi_photos, and only items that have targets can reach
            // quest_winners.
            action == Action.PUBLISH_ACTION && objectType == ObjectType.PHOTO_OBJECT_TYPE &&
                targetItems.isNullOrEmpty() -> {
                (objectItems?.let { if (it.size > 1) EVENT_TYPE_MULTI_PHOTOS else EVENT_TYPE_SINGLE_PHOTO })
            }
            // objectItems is already known to be non-empty here, so the size test means exactly
            // one photo.
            action == Action.PUBLISH_ACTION && objectType == ObjectType.PHOTO_OBJECT_TYPE &&
                targetType == TargetType.QUEST_OBJECT_TYPE && objectItems?.size == 1 -> {
                EVENT_TYPE_QUEST_WINNERS
            }
            (action == Action.ADD_ACTION || action == Action.PUBLISH_ACTION) &&
                objectType == ObjectType.WORKSHOP_OBJECT_TYPE &&
                objectItems?.size == 1 -> {
                // Workshop objects map to the resource type only for a single item with ADD or
                // PUBLISH.
                EVENT_TYPE_RESOURCE
            }
            else -> null
        }
        // A null result is stored too, and since null counts as empty, the next call derives it
        // again.
        return eventType
    }

    /**
     * Returns a fixed English label chosen by targetType and then by action, with "" for
     * combinations it does not cover.
     */
    fun getItemName(): String {
        return if (targetType == TargetType.QUEST_OBJECT_TYPE) {
            when (action) {
                Action.ADD_ACTION -> {
                    "submission"
                }
                Action.PUBLISH_ACTION -> {
                    "winner"
                }
                Action.LIKE_ACTION -> {
                    // 1 quest shortlist
                    "shortlist"
                }
                else -> {
                    ""
                }
            }
        } else if (targetType == TargetType.COMMENT_OBJECT_TYPE) {
            // get(0) throws IndexOutOfBoundsException on an empty list. If the casts give null for
            // both photo and comment, null == null holds and the label is "comment own".
            with(objectItems?.get(0) as? Photo) {
                val comment = targetItems?.get(0) as? Comment
                if (comment?.userId == this?.userId) "comment own" else "comment others"
            }
        } else if (targetType == TargetType.GALLERY_OBJECT_TYPE) {
            "add to gallery"
        } else {
            // Without targets the label follows the action alone; with targets of any other type
            // it is "".
            if (targetItems.isNullOrEmpty()) {
                when (action) {
                    // 1 liked photo
                    Action.LIKE_ACTION -> "like"
                    // 1 editors choice
                    Action.PUBLISH_ACTION -> "editors choice"
                    else -> ""
                }
            } else ""
        }
    }

    /**
     * The text is built on first use and cached; because an empty result counts as missing, an
     * item that matches no branch is rebuilt on every call.
     */
    fun getVerbDescription(context: Context): CharSequence {
        if (description.isNullOrEmpty()) {
            val resources = context.resources
            description = buildVerbDescription(resources)
        }

        // description was just assigned when it was empty, and buildVerbDescription never returns
        // null, so the !! holds.
        return description!!
    }

    /**
     * Compares all constructor fields; id is included, so items with default random ids differ
     * even when every other field matches.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (
            other is ActivityFeedItem<*, *> &&
                this.id == other.id &&
                this.eventType == other.eventType &&
                this.action == other.action &&
                this.published == other.published &&
                this.user == other.user &&
                this.objectType == other.objectType &&
                this.objectItems == other.objectItems &&
                this.targetType == other.targetType &&
                this.targetItems == other.targetItems
            )
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier; the nullable fields use
     * Kotlin's Any?.hashCode(), which gives 0 for null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + published.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + objectType.hashCode()
        result = 31 * result + objectItems.hashCode()
        result = 31 * result + targetType.hashCode()
        result = 31 * result + targetItems.hashCode()

        return result
    }
}
