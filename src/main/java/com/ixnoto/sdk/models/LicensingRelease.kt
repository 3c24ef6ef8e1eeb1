/*
 * Parcelable model release attached to licensing feedback, with file name, download link, status,
 * metadata and a mutable hideMore flag.
 */
package com.ixnoto.sdk.models

import android.os.Parcelable

import com.ixnoto.type.ReleaseStatus

import app.diskcache.Identifiable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LicensingRelease(
    internal val id: Int? = null,
    val filename: String? = "",
    val downloadLink: String? = "",
    val status: ReleaseStatus? = null,
    val modelReleaseMetadata: ModelReleaseMetadata? = null,
    var hideMore: Boolean = false
) : Parcelable, Identifiable {

    /**
     * Returns the internal id, or null if it was not set.
     */
    override fun getId(): Int? = id
}
