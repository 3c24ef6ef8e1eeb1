/*
 * Collects the fields of a FollowingProfile one setter call at a time and then creates the profile
 * in build. Each setter stores its argument and returns the same builder, so calls chain in any
 * order and a later call overwrites an earlier one. build first checks that id and
 * isCongratulatedByMe are non-null, throwing IllegalStateException otherwise, and then passes all
 * six values to the FollowingProfile constructor. The internal constructor seeds every field from
 * an existing profile, so a changed copy can be built.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.PickedStreams

class FollowingProfileBuilder() {
    private var id: kotlin.Int? = null
    private var pickedStreamLink: kotlin.String? = null
    /**
     * Starts as false, so only id has to be set before build succeeds.
     */
    private var isCongratulatedByMe: kotlin.Boolean? = false
    private var user: User? = null
    private var pickedStream: PickedStreams? = null
    private var pickedPhoto: Photo? = null

    private fun checkRequiredFields() {
        val idValue = id
        if (idValue == null) {
            throw IllegalStateException("id must not be null")
        }
        val isCongratulatedByMeValue = isCongratulatedByMe
        if (isCongratulatedByMeValue == null) {
            throw IllegalStateException("isCongratulatedByMe must not be null")
        }
    }

    fun build(): FollowingProfile {
        checkRequiredFields()
        return FollowingProfile(id!!, pickedStreamLink, isCongratulatedByMe!!, user, pickedStream, pickedPhoto)
    }

    fun id(value: kotlin.Int) = apply { this.id = value }

    fun isCongratulatedByMe(value: kotlin.Boolean) = apply { this.isCongratulatedByMe = value }

    fun pickedPhoto(value: Photo?) = apply { this.pickedPhoto = value }

    fun pickedStream(value: PickedStreams?) = apply { this.pickedStream = value }

    fun pickedStreamLink(value: kotlin.String?) = apply { this.pickedStreamLink = value }

    fun user(value: User?) = apply { this.user = value }

    internal constructor(source: FollowingProfile) : this() {
        this.id = source.id
        this.pickedStreamLink = source.pickedStreamLink
        this.isCongratulatedByMe = source.isCongratulatedByMe
        this.user = source.user
        this.pickedStream = source.pickedStream
        this.pickedPhoto = source.pickedPhoto
    }
}
