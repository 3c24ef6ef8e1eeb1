/*
 * A parcelable person record with invitation link, names and feedback, cached by the id that getId
 * returns.
 */
package com.ixnoto.core.models

import android.os.Parcelable

import app.diskcache.Identifiable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ModelReleaseMetadata (
    internal val id: Int? = null,
    val invitationLink: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    var feedbacks: List<String> = listOf(),
) : Parcelable, Identifiable {

    /**
     * Returns null when no id was given.
     */
    override fun getId(): Int? = id
}
