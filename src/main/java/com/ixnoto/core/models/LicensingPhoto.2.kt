package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode
import com.ixnoto.core.graphql.type.ReleaseType

/**
 * Groups feedback cards by kind in the order re-upload, model release, property release, then
 * everything else, keeping the original feedback order inside each group. Empty feedbacks give an
 * empty list.
 */
fun LicensingPhoto.extractFeedbackCards(): MutableList<LicensingFeedbackCard> {
    val feedbackCardMutableList: MutableList<LicensingFeedbackCard> = mutableListOf()
    if (feedbacks.isEmpty()) return feedbackCardMutableList

    val reversedAddedReUploadFeedbackCard: MutableList<LicensingFeedbackCard> = mutableListOf()
    var addedReUploadCard = false
    val reversedAddedModelReleaseFeedbackCard: MutableList<LicensingFeedbackCard> = mutableListOf()
    var addedModelReleaseCard = false
    val reversedAddPropertyReleaseFeedbackCard: MutableList<LicensingFeedbackCard> = mutableListOf()
    var addedPropertyReleaseCard = false
    val reversedOtherFeedbackCards: MutableList<LicensingFeedbackCard> = mutableListOf()

    // iterate backwards
    for (i in feedbacks.indices.reversed()) {
        val feedback = feedbacks[i]
        val feedbackCard = LicensingFeedbackCard(
            code = feedback.code ?: LicensingPhotoFeedbackCode.UNKNOWN__,
            title = feedback.title ?: "",
            message = feedback.message ?: ""
        )

        // A null code matches no branch and falls into else, so its card carries UNKNOWN__.
        when (feedback.code) {
            // add 1 reupload cards

            LicensingPhotoFeedbackCode.QUALITY_ISSUE,
            LicensingPhotoFeedbackCode.WATERMARK_BORDER_ISSUE,
            LicensingPhotoFeedbackCode.COPYRIGHT_IP_ISSUE -> {
                if (!addedReUploadCard) {
                    feedbackCard.feedbackType = FeedbackType.RE_UPLOAD
                    addedReUploadCard = true
                }
                reversedAddedReUploadFeedbackCard.add(0, feedbackCard)
            }

            // add 1 model release with all of them inside

            LicensingPhotoFeedbackCode.SIGNED_MODEL_RELEASE_REQUIRED,
            LicensingPhotoFeedbackCode.MODEL_RELEASE_REQUIRED -> {
                // Only the first card reached here gets the type and the release files. Other
                // model-release cards in the group stay untyped, so the files are not repeated.
                if (!addedModelReleaseCard) {
                    feedbackCard.feedbackType = FeedbackType.ADD_MODEL_RELEASE
                    feedbackCard.licensingReleaseFiles.addAll(
                        modelReleases.map { extract(it, ReleaseType.MODEL) }
                    )
                    addedModelReleaseCard = true
                }
                reversedAddedModelReleaseFeedbackCard.add(0, feedbackCard)
            }

            // add 1 property release with all of them inside

            LicensingPhotoFeedbackCode.PERMISSION_REQUIRED,
            LicensingPhotoFeedbackCode.PROPERTY_RELEASE_REQUIRED -> {
                // Same rule as model releases: the property release files are attached to a single
                // card only.
                if (!addedPropertyReleaseCard) {
                    feedbackCard.feedbackType = FeedbackType.ADD_PROPERTY_RELEASE
                    feedbackCard.licensingReleaseFiles.addAll(
                        propertyReleases.map { extract(it, ReleaseType.PROPERTY) }
                    )
                    addedPropertyReleaseCard = true
                }
                reversedAddPropertyReleaseFeedbackCard.add(0, feedbackCard)
            }

            else -> {
                reversedOtherFeedbackCards.add(0, feedbackCard)
            }
        }
    }
    feedbackCardMutableList.addAll(reversedAddedReUploadFeedbackCard)
    feedbackCardMutableList.addAll(reversedAddedModelReleaseFeedbackCard)
    feedbackCardMutableList.addAll(reversedAddPropertyReleaseFeedbackCard)
    feedbackCardMutableList.addAll(reversedOtherFeedbackCards)
    return feedbackCardMutableList
}
