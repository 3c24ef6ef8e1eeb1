/*
 * Describes one licensing feedback card as a feedback code with its title, message, display type
 * and attached release files, and the card's Identifiable id is its code, so two cards with the
 * same code share one id.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode

data class LicensingFeedbackCard (
        var feedbackType: FeedbackType = FeedbackType.NORMAL,
        var code: LicensingPhotoFeedbackCode,
        var title: String,
        var message: String,
        val licensingReleaseFiles: MutableList<LicensingReleaseFile> = mutableListOf()
) : Identifiable {
        @get:JvmName("id")
        val id: LicensingPhotoFeedbackCode
                get() = code

        override fun getId(): LicensingPhotoFeedbackCode = id

        fun isNotReUploadFeedback(): Boolean {
                return code != LicensingPhotoFeedbackCode.QUALITY_ISSUE
                        && code != LicensingPhotoFeedbackCode.WATERMARK_BORDER_ISSUE
                        && code != LicensingPhotoFeedbackCode.COPYRIGHT_IP_ISSUE
        }
}
