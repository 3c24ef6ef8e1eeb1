/*
 * Models one activity-feed entry as an acting user, an action, a typed list of object items and an
 * optional typed list of target items, generic over the two item kinds. activityFeedEventType
 * classifies the entry from the action, object type, object count and targets, and stores the
 * result in eventType. buildVerbDescription reads that class to pick a localized Phrase template
 * and fill its keys. getVerbDescription is the public entry point and stores the built text in
 * description, so both derived values are worked out once per instance once they are non-empty.
 * itemName maps target type and action to a short label without touching either stored value.
 */
package com.ixnoto.core.models.feedv2

import android.content.Context
import android.content.res.Resources

import com.ixnoto.core.graphql.type.Action
import com.ixnoto.core.graphql.type.ObjectType
import com.ixnoto.core.graphql.type.TargetType
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R

import app.diskcache.Identifiable as DataItem

import java.util.UUID

import com.squareup.phrase.Phrase

/**
 * Only constructor properties take part in the generated equals, hashCode and copy. The random
 * default id therefore makes two items with equal fields unequal unless an id is passed, and
 * filling eventType later through activityFeedEventType changes equality and hash.
 */
data class ActivityFeedItem<T : DataItem, U : DataItem>(
    internal val id: String = UUID.randomUUID().toString(),
    var eventType: String? = null,
    val action: Action = Action.UNKNOWN__,
    val published: String? = null,
    val user: User? = null,
    val objectType: ObjectType = ObjectType.UNKNOWN__,
    val objectItems: List<T>? = null,
    val targetType: TargetType = TargetType.UNKNOWN__,
    val targetItems: List<U>? = null,
) : DataItem {

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy; a copy starts with
     * null and rebuilds its text on the first getVerbDescription call.
     */
    var description: CharSequence? = null

    /**
     * Event-type values that activityFeedEventType assigns and buildVerbDescription compares
     * against; EVENT_TYPE_LIKED_PHOTOS is never assigned by the classification here.
     */
    companion object {
        const val EVENT_TYPE_LIKED_PHOTOS = "renviRio"
        const val EVENT_TYPE_SINGLE_PHOTO = "single_photo"
        const val EVENT_TYPE_MULTI_PHOTOS = "multi_photos"
        const val EVENT_TYPE_FOLLOW_PHOTOGRAPHER = "follow_photographer"
        const val EVENT_TYPE_QUEST_WINNERS = "quest_winners"
        const val EVENT_TYPE_FEATURED_PHOTOGRAPHER = "featured_photographer"
    }

    override fun getId(): String {
        return id
    }

    /**
     * Label derived only from targetType and action, falling back to an empty string for unmatched
     * combinations; for example, a QUEST target with LIKE_ACTION yields "shortlist".
     */
    val itemName: String get() {
        return when (this.targetType) {
            TargetType.QUEST_OBJECT_TYPE -> {
                when (action) {
                    Action.ADD_ACTION -> "submission"
                    Action.LIKE_ACTION -> "shortlist"
                    Action.PUBLISH_ACTION -> "winner"
                    else -> ""
                }
            }
            TargetType.COMMENT_OBJECT_TYPE -> {
                val photo: Photo? = this.objectItems?.get(0) as? Photo
                // Compares the comment author with the photo owner. If both the comment and the
                // photo are missing or of another type, null equals null and the label becomes
                // "comment own".
                val commentedPhotoOwner = (this.targetItems?.get(0) as? Comment)?.userId == photo?.userId
                if (commentedPhotoOwner) "comment own" else "comment others"
            }
            TargetType.GALLERY_OBJECT_TYPE -> {
                "add to gallery"
            }
            else -> {
                // For any other target type, a label is produced only when there are no target
                // items; a like with no targets gives "like".
                if (this.targetItems.isNullOrEmpty()) {
                    when (action) {
                        Action.LIKE_ACTION -> "like"
                        Action.PUBLISH_ACTION -> "editors choice"
                        else -> ""
                    }
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Getter with a side effect: a computed non-null class is written back into eventType, so
     * later reads return it without reclassifying. A preset non-empty eventType is returned as
     * given.
     */
    val activityFeedEventType: String? get() {
        if (eventType.isNullOrEmpty()){
            val objectItemsSize = objectItems?.size ?: 0

            // With no object items, it returns null without storing anything, so the next read
            // classifies again.
            if (objectItemsSize == 0){
                return null
            }
            // The first matching branch wins. For example, ADD_ACTION on PHOTO_OBJECT_TYPE with 3
            // object items gives multi_photos, and with 1 item gives single_photo. A null result
            // leaves eventType null.
            eventType = when {
                action == Action.FOLLOW_ACTION && objectType == ObjectType.USER_OBJECT_TYPE -> EVENT_TYPE_FOLLOW_PHOTOGRAPHER
                (action == Action.ADD_ACTION || action == Action.LIKE_ACTION || action == Action.COMMENT_ACTION) && objectType == ObjectType.PHOTO_OBJECT_TYPE -> {
                    if (objectItemsSize == 1) EVENT_TYPE_SINGLE_PHOTO
                    else EVENT_TYPE_MULTI_PHOTOS
                }
                // A publish on photos with no target items counts as a single or multi-photo
                // event. This branch is checked before the quest-winner branch, so a QUEST target
                // type with an empty target list still lands here.
                action == Action.PUBLISH_ACTION && objectType == ObjectType.PHOTO_OBJECT_TYPE && targetItems.isNullOrEmpty() -> {
                    if (objectItemsSize == 1) EVENT_TYPE_SINGLE_PHOTO
                    else EVENT_TYPE_MULTI_PHOTOS
                }
                action == Action.PUBLISH_ACTION && objectType == ObjectType.PHOTO_OBJECT_TYPE && targetType == TargetType.QUEST_OBJECT_TYPE -> EVENT_TYPE_QUEST_WINNERS
                else -> null
            }
        }
        return eventType
    }

    /**
     * Picks one template from the action, the classified event type, the target type and the list
     * sizes, and fills placeholder keys such as user, photos_count, item and comment. Branches are
     * tried in order, and no match yields an empty string. The like branches for photos require no
     * targets, so likes on quest entries fall through to the quest shortlist branches further
     * down.
     */
    private fun buildVerbDescription(resources: Resources): CharSequence {
        val eventType = activityFeedEventType
        return when {
            // Example: LIKE_ACTION with 4 photos and no targets classifies as multi_photos, skips
            // this branch and uses liked_x_photos with photos_count 4.
            action == Action.LIKE_ACTION && eventType == EVENT_TYPE_SINGLE_PHOTO && targetItems.isNullOrEmpty() -> {
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_liked_a_photo))
                phrase.put("user", user?.displayName)
                phrase.format()
            }
            action == Action.LIKE_ACTION && eventType == EVENT_TYPE_MULTI_PHOTOS && targetItems.isNullOrEmpty() -> {
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_liked_x_photos))
                phrase.put("user", user?.displayName)
                phrase.put("photos_count", objectItems?.size ?: 0)
                phrase.format()
            }
            // Requires exactly one photo and one comment. The template depends on whether the
            // comment author owns the photo, and the comment text fills the comment key.
            action == Action.COMMENT_ACTION && eventType == EVENT_TYPE_SINGLE_PHOTO && targetType == TargetType.COMMENT_OBJECT_TYPE && objectItems?.size == 1 && targetItems?.size == 1 -> {
                val photo = objectItems[0] as Photo
                val comment = targetItems[0] as Comment
                val commentedPhotoOwner = comment.userId == photo.userId
                val phrase = Phrase.from(
                    resources.getText(
                        if (commentedPhotoOwner) R.string.activity_feed_action_commented_their_own_photo else R.string.activity_feed_action_commented_a_photo
                    )
                )
                phrase.put("user", user?.displayName)
                phrase.put("comment", comment.message)
                phrase.format()
            }
            action == Action.FOLLOW_ACTION && eventType == EVENT_TYPE_FOLLOW_PHOTOGRAPHER && objectItems?.size == 1 -> {
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_followed_someone))
                phrase.put("user", user?.displayName)
                phrase.format()
            }
            // Elvis binds tighter than the comparison here, so this reads as (size ?: 0) > 1: a
            // missing list counts as zero and does not match.
            action == Action.FOLLOW_ACTION && eventType == EVENT_TYPE_FOLLOW_PHOTOGRAPHER && objectItems?.size ?: 0 > 1 -> {
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_followed_people))
                phrase.put("user", user?.displayName)
                phrase.put("users_count", objectItems?.size ?: 0)
                phrase.format()
            }
            action == Action.ADD_ACTION && eventType == EVENT_TYPE_SINGLE_PHOTO && targetType == TargetType.QUEST_OBJECT_TYPE && targetItems?.size == 1 -> {
                val quest = targetItems[0] as Quest
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_quest_submitted_a_photo))
                phrase.put("user", user?.displayName)
                phrase.put("item", quest.title)
                phrase.format()
            }
            action == Action.ADD_ACTION && eventType == EVENT_TYPE_MULTI_PHOTOS && targetType == TargetType.QUEST_OBJECT_TYPE && targetItems?.size ?: 0 > 1 -> {
                val photosCount = objectItems?.size ?: 0
                val quest = targetItems?.get(0) as Quest
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_quest_submitted_x_photos))
                phrase.put("user", user?.displayName)
                phrase.put("photos_count", photosCount)
                phrase.put("item", quest.title)
                phrase.format()
            }
            action == Action.LIKE_ACTION && eventType == EVENT_TYPE_SINGLE_PHOTO && targetType == TargetType.QUEST_OBJECT_TYPE && targetItems?.size == 1 -> {
                val quest = targetItems[0] as Quest
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_quest_entry_shortlist))
                phrase.put("user", user?.displayName)
                phrase.put("item", quest.title)
                phrase.format()
            }
            action == Action.LIKE_ACTION && eventType == EVENT_TYPE_MULTI_PHOTOS && targetType == TargetType.QUEST_OBJECT_TYPE && (targetItems?.size ?: 0) > 1 -> {
                val quest = targetItems?.get(0) as Quest
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_quest_entries_shortlist))
                phrase.put("user", user?.displayName)
                phrase.put("item", quest.title)
                phrase.format()
            }
            // Unlike the other quest branches, this one does not check the target count; it takes
            // the first target as the quest whose winner is announced.
            action == Action.PUBLISH_ACTION && eventType == EVENT_TYPE_QUEST_WINNERS && targetType == TargetType.QUEST_OBJECT_TYPE -> {
                val quest = targetItems?.get(0) as Quest
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_quest_winner))
                phrase.put("user", user?.displayName)
                phrase.put("item", quest.title)
                phrase.format()
            }
            action == Action.ADD_ACTION && eventType == EVENT_TYPE_SINGLE_PHOTO && targetType == TargetType.GALLERY_OBJECT_TYPE && targetItems?.size == 1 -> {
                val gallery = targetItems[0] as Gallery
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_added_a_photo_to_gallery))
                phrase.put("user", user?.displayName)
                phrase.put("item", gallery.name)
                phrase.format()
            }
            action == Action.ADD_ACTION && eventType == EVENT_TYPE_MULTI_PHOTOS && targetType == TargetType.GALLERY_OBJECT_TYPE && targetItems?.size ?: 0 > 1 -> {
                val photosCount = objectItems?.size ?: 0
                val gallery = targetItems?.get(0) as Gallery
                val phrase = Phrase.from(resources.getText(R.string.activity_feed_action_added_x_photos_to_gallery))
                phrase.put("user", user?.displayName)
                phrase.put("photos_count", photosCount)
                phrase.put("item", gallery.name)
                phrase.format()
            }
            // Matched on the action, object type and targets rather than on the event type. One
            // photo picks the single editors-choice template and any other count picks the plural
            // one, which receives only the user key.
            action == Action.PUBLISH_ACTION && objectType == ObjectType.PHOTO_OBJECT_TYPE && targetItems.isNullOrEmpty() -> {
                val phrase = Phrase.from(
                    resources.getText(
                        if (objectItems?.size == 1) R.string.activity_feed_action_add_a_photo_to_editors_choice else R.string.activity_feed_action_add_x_photos_to_editors_choice
                    )
                )
                phrase.put("user", user?.displayName)
                phrase.format()
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Builds the text from the context's resources on first use and returns the stored value
     * afterwards, so a later change to the locale does not alter an already built description.
     */
    fun getVerbDescription(context: Context): CharSequence {
        // An empty built result does not count as stored, so entries that match no template are
        // rebuilt on every call.
        if (this.description.isNullOrEmpty()) {
            this.description = this.buildVerbDescription(context.resources)
        }
        return this.description!!
    }
}
