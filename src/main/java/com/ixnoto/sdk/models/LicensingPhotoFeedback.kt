/*
 * Parcelable licensing feedback for a photo: optional code, title and message, the attached model
 * releases, and a mutable view type for display.
 */
package com.ixnoto.sdk.models

import android.os.Parcelable

import com.ixnoto.type.LicensingPhotoFeedbackCode

import app.diskcache.Identifiable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LicensingPhotoFeedback(
    val code: LicensingPhotoFeedbackCode? = null,
    val title: String? = "",
    val message: String? = "",
    var modelReleases: List<LicensingRelease> = mutableListOf(),
    var viewType: FeedBackViewType = FeedBackViewType.NORMAL,
) : Identifiable, Parcelable {

    /**
     * Every instance reports id 0.
     */
    override fun getId(): Int? = 0
}
