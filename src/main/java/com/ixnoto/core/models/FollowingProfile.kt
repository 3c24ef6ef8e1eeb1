/*
 * Immutable entry for a followed profile that pairs a user with a picked photo and the stream it
 * was picked from. getPickedStreamDesc turns that stream into localized text. The with methods
 * return changed copies rather than mutating the entry. A static builder is exposed for Java
 * callers.
 */
package com.ixnoto.core.models

import android.content.Context
import com.ixnoto.core.R as CommonResources
import com.ixnoto.core.graphql.type.PickedStreams
import app.diskcache.Identifiable

data class FollowingProfile(
    internal val id: Int = -1,
    val pickedStreamLink: String? = null,
    val isCongratulatedByMe: Boolean = false,
    val user: User? = null,
    val pickedStream: PickedStreams? = null,
    val pickedPhoto: Photo? = null,
) : Identifiable {
    companion object {
        @JvmStatic
        fun builder(): FollowingProfileBuilder = FollowingProfileBuilder()
    }

    override fun getId(): Int = id

    /**
     * Null and UNKNOWN__ both yield the default description. Because this when is used as an
     * expression, a new PickedStreams entry stops compilation until it gets a branch.
     */
    fun getPickedStreamDesc(context: Context): String =
        if (pickedStream == null) {
            context.getString(CommonResources.string.default_picked_photo_desc)
        } else {
            when (pickedStream) {
                PickedStreams.CREATED_GALLERY -> context.getString(CommonResources.string.new_gallery_desc)
                PickedStreams.QUEST_SUBMISSION -> context.getString(CommonResources.string.quest_submission_desc)
                PickedStreams.EDITOR_CHOICE -> context.getString(CommonResources.string.editor_choice_desc)
                PickedStreams.LICENSED_PHOTO -> context.getString(CommonResources.string.licensed_photo_desc)
                PickedStreams.UNKNOWN__ -> {
                    context.getString(CommonResources.string.default_picked_photo_desc)
                }
            }
        }

    /**
     * copy keeps every other field, so the user and picked data carry over unchanged.
     */
    fun withCongratulatedByMe(isCongratulatedByMe: Boolean): FollowingProfile = copy(isCongratulatedByMe = isCongratulatedByMe)

    fun withUser(user: User): FollowingProfile = copy(user = user)
}
