/*
 * Holds one photo's upload state and editable details as a mutable data class, and derives from
 * them whether the upload is finished, pending or in progress, plus a discoverability score out of
 * 100. Several properties alias one backing field (privacy, selectedPrivacy and photoPrivacy;
 * category and photoCategory; isNsfw and nsfw), so a write through any is seen by all. As
 * Identifiable it is keyed by the local uri, else by the server photo id.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.aiquality.AiQualityData
import com.ixnoto.core.upload.UploadPhase
import keywords.KeywordsHolder as DetailItem
import app.diskcache.Identifiable
import java.util.Date
import kotlin.math.min
import app.upload.release.LicensingReleaseInfo
import app.upload.release.PhotoReleaseStatus

/**
 * Equality and copy cover only constructor properties, and copy is shallow, so a copy shares the
 * same requiredFieldsState map and release lists.
 */
data class PhotoUploadInfo2(

    val uri: Uri? = null,

    var privateUri: Uri? = null,
    var url: String? = null,
    var fileName: String? = null,
    var createPhotosStatus: PhotosCreationStatus? = null,

    var photoUploadResult: PhotoUploadResult? = null,

    var progress: Int = 0,

    var uploadStatus: UploadPhase? = null,

    var uploadStartTime: Date? = null,
    var aiQualityData: AiQualityData? = null,

    // Edit photo
    var title: String? = null,
    var description: String? = null,
    var photoCategory: PhotoCategory = PhotoCategory.UNKNOWN__,
    var nsfw: Boolean = false,
    var location: Location? = null,
    var keywords: DetailItem? = null,
    var exclusivelyLicensed: Boolean? = null,
    var photoPrivacy: PhotoPrivacy = PhotoPrivacy.PROFILE,
    var licensingPrivacy: PhotoPrivacy = PhotoPrivacy.PROFILE,
    var watermark: Boolean = false,
    var exifIncluded: Boolean = true,
    var exifData: ExifData? = null,
    var selected: Boolean? = null,
    var modelReleases: List<LicensingReleaseInfo>? = null,
    var propertyReleases: List<LicensingReleaseInfo>? = null,

    // For required fields ignore
    val requiredFieldsState: MutableMap<RequiredField, Boolean> = mutableMapOf(
        RequiredField.TITLE to false,
        RequiredField.KEYWORDS to false,
        RequiredField.LOCATION to false
    ),
) : Identifiable {

    /** The photo's privacy, under the name the additional info screen edits it. */
    var privacy: PhotoPrivacy
        get() = photoPrivacy
        set(value) { photoPrivacy = value }

    /** The photo's category, under the name the details screen edits it. */
    var category: PhotoCategory
        get() = photoCategory
        set(value) { photoCategory = value }

    /** Whether the photo is marked mature (the details screen's name for [nsfw]). */
    var isNsfw: Boolean
        get() = nsfw
        /**
         * The setter needs its own JVM name because setNsfw is already taken by the nsfw
         * property's setter; Java callers use setNsfwFlag.
         */
        @JvmName("setNsfwFlag") set(value) { nsfw = value }

    /** The privacy picked on the privacy screen (the same setting as [privacy]). */
    var selectedPrivacy: PhotoPrivacy
        get() = photoPrivacy
        set(value) { photoPrivacy = value }

    /**
     * A missing AI result counts as not passed.
     */
    fun isHumanAiPassed(): Boolean {
        return aiQualityData?.humanAiData?.result ?: false
    }

    /**
     * Returns -1 until the upload result carries a photo.
     */
    fun getPhotoId(): Int {
        return photoUploadResult?.photo?.id ?: -1
    }

    /**
     * Get result of quality tier
     */
    fun getQualityTierResult(allMaybesAsPass: Boolean): QualityTierType? {
        val result = aiQualityData?.qualityTier?.result
        // With allMaybesAsPass, an absent, NA or unknown tier is reported as MAYBE; otherwise the
        // raw result, possibly null, is returned.
        return if (allMaybesAsPass && (result == null || result == QualityTierType.NA || result == QualityTierType.UNKNOWN__)) {
            QualityTierType.MAYBE
        } else {
            result
        }
    }

    /**
     * Calculate overall photo ai discoverability completion
     */
    fun getCompletionScore(licensingFlow: Boolean): Int {
        // Outside licensing the maximum is 10+10+10+10+15+40+5 = 100; inside it is
        // 10+10+10+10+10+40+10 = 100.
        var discoverabilityProgress = 0
        // 1. AI
        if (aiQualityData?.isAllCompleted(licensingFlow) == true) {
            // AI counts only once every check this flow needs is complete; null data or unfinished
            // checks add nothing.
            discoverabilityProgress += 10
        }
        // 2. Title
        if (!title.isNullOrEmpty()) {
            discoverabilityProgress += 10
        }
        // 3. Description
        if (!description.isNullOrEmpty()) {
            discoverabilityProgress += 10
        }
        // 4. Location
        if (location != null) {
            discoverabilityProgress += 10
        }
        // 5. Category
        // Licensing flow gives 10 points instead of 15
        if (photoCategory != PhotoCategory.UNKNOWN__) {
            discoverabilityProgress += if (licensingFlow) 10 else 15
        }
        // 6. Keywords
        val editor = (keywords?.second as List<*>?)?.size ?: 0
        // A null holder or null component counts as zero keywords; a non-null component must be a
        // List or the cast throws.
        val sensei = (keywords?.third as List<*>?)?.size ?: 0
        // Each keyword from either list adds 5 points, capped at 40: 3 editor plus 2 sensei
        // keywords give 25, 9 or more give 40.
        val keywordsSize = min(40, (editor + sensei) * 5)
        discoverabilityProgress += keywordsSize
        // 7. Exif
        if (exifIncluded && exifData?.isGetPoint == true) {
            // Only counted outside the licensing flow
            if (!licensingFlow) {
                discoverabilityProgress += 5
            }
        }
        // 8. Exclusivity
        if (licensingFlow && exclusivelyLicensed == true) {
            // In the licensing flow this 10 makes up for the 5 lost on category and the 5 that
            // EXIF no longer gives.
            discoverabilityProgress += 10
        }

        // Example outside licensing: AI done, a title, a category and 3 keywords give 10 + 10 + 15
        // + 15 = 50.
        return discoverabilityProgress
    }

    /**
     * Example: SUCCEED with AI checks not all completed counts as in progress, while FAILED never
     * does.
     */
    fun isUploadInProgress(licensingFlow: Boolean): Boolean {
        val uploadStateInProgress = uploadStatus == UploadPhase.UPLOADING
        // Null AI data gives false here; the null case is handled separately in the return.
        val inProgressAiQuality = aiQualityData?.let { !it.isAllCompleted(licensingFlow) } ?: false

        // A finished upload still counts as in progress while AI quality data is absent or not all
        // completed for this flow.
        return uploadStateInProgress || (uploadStatus == UploadPhase.SUCCEED && (aiQualityData == null || inProgressAiQuality))
    }

    /** The local id of the upload's photo record, or -1. */
    fun photoId(): Int = getPhotoId()

    /** [getPhotoId] and [isHumanAiPassed] in the property form the release screen reads. */
    val photoId: Int @JvmName("photoIdValue") get() = getPhotoId()

    /**
     * As with photoId, the getter is renamed on the JVM because a function isHumanAiPassed()
     * already has that signature.
     */
    val isHumanAiPassed: Boolean @JvmName("humanAiPassedValue") get() = isHumanAiPassed()

    /**
     * Whether the photo needs model releases, i.e. passed the human check: the release screen's
     * discard (GalleryDetailAction kind 2) republishes such a photo, as an activation does.
     */
    fun isLegacyReleaseId(): Boolean = isHumanAiPassed()

    val uploadStartDate: Date? get() = uploadStartTime

    /**
     * Done when the photo could not be created, its file failed to send, or it is sent and its AI
     * scan has completed for this flow.
     */
    fun isFinished(licensingFlow: Boolean): Boolean =
        createPhotosStatus == PhotosCreationStatus.FAIL || createPhotosStatus == PhotosCreationStatus.ERROR ||
            createPhotosStatus == PhotosCreationStatus.REACHED_UPLOAD_LIMIT || uploadStatus == UploadPhase.FAILED ||
            (uploadStatus == UploadPhase.SUCCEED && isAiCompleted(licensingFlow))

    /** [isFinished] for the plain upload (the details screen's retry check). */
    fun isFinished(): Boolean = isFinished(false)

    /** 1 while the photo is still on its way, else 0. */
    fun countPending(licensingFlow: Boolean): Int = if (isFinished(licensingFlow)) 0 else 1

    /**
     * Null AI data counts as not completed, which keeps isFinished false after a successful send
     * until a scan result arrives.
     */
    fun isAiCompleted(licensingFlow: Boolean): Boolean {
        return aiQualityData?.isAllCompleted(licensingFlow) ?: false
    }

    /**
     * Returns true if none of the model releases is activated
     */
    fun hasNoActiveModelRelease(): Boolean = modelReleases?.firstOrNull { it.status == PhotoReleaseStatus.ACTIVATED } == null

    /**
     * A local uri is preferred as the id; without one the server photo id, or -1, is used.
     */
    override fun getId(): Any {
        // A photo picked from the device keeps its Uri as id even after the server returns a
        // photo, so its id stays the same throughout the upload.
        uri?.let {
            return it
        }
        // Without a uri the id is getPhotoId's Int, -1 until the result carries a photo, so all
        // such pending items share -1.
        return getPhotoId()
    }
}
