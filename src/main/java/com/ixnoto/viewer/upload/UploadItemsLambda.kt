/*
 * A callback whose type selects one of five handlers; they update the upload items and the view
 * model's subjects after photo creation or an AI-quality fetch. Type 0 copies each created photo
 * onto the item at the same index, queues an AI scan task per photo, starts polling and publishes
 * the items. Types 1 and 2 mark every item's creation as failed, and type 2 singles out the
 * upload-limit rejection. Type 3 stores error-flagged AI results, and any other type reports an AI
 * error of -1. invoke hands every type to handle.
 */
package com.ixnoto.viewer.upload

import app.graphql.operations.GraphQLException
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.aiquality.AiQualityData
import com.ixnoto.core.models.aiquality.AiScanTask
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.upload.UploadPhase
import app.core.AppGlobals
import keywords.KeywordsHolder as DetailItem
import app.feed.images.PhotoCategoryMapper
import keywords.Keyword

class UploadItemsLambda : (Any?) -> Unit {
    // Selects which callback body runs.
    @JvmField val type: Int
    @JvmField val viewModel: PhotoUploadViewModel2
    @JvmField val uploadItems: List<PhotoUploadInfo2>

    constructor(viewModel: PhotoUploadViewModel2, uploadItems: List<PhotoUploadInfo2>, type: Int) {
        this.type = type
        this.viewModel = viewModel
        this.uploadItems = uploadItems
    }

    /**
     * This constructor takes the same two values in the other order, and both constructors set the
     * same three fields.
     */
    constructor(uploadItems: List<PhotoUploadInfo2>, viewModel: PhotoUploadViewModel2, type: Int) {
        this.type = type
        this.uploadItems = uploadItems
        this.viewModel = viewModel
    }

    private fun handle(obj: Any?) {
        when (type) {
            0 -> {
                val photos = obj as List<Photo>
                val items = uploadItems
                val photoUploadViewModel2 = viewModel
                // Photos are paired with items by position, so photos must have at least as many
                // entries as uploadItems, or photos[index] throws IndexOutOfBoundsException.
                items.forEachIndexed { index, photoUploadInfo2 ->
                    val photo = photos[index]
                    photoUploadInfo2.url = photo.getImageUrlForSize(26)
                    photoUploadInfo2.createPhotosStatus = PhotosCreationStatus.SUCCESS
                    photoUploadInfo2.photoUploadResult = PhotoUploadResult(photo = photo)
                    photoUploadInfo2.uploadStatus = UploadPhase.SUCCEED
                    photoUploadInfo2.photoCategory = PhotoCategoryMapper.categoryFromId(photo.categoryId)
                    photoUploadInfo2.exifIncluded = photo.exif
                    photoUploadInfo2.title = photo.name
                    photoUploadInfo2.description = photo.description
                    photoUploadInfo2.nsfw = photo.nsfw
                    photoUploadInfo2.location = Location.photoToLocation(photo)
                    val keywordList = photo.tags?.map { Keyword(it) } ?: emptyList()
                    photoUploadInfo2.keywords = DetailItem(keywordList, emptyList(), emptyList())
                    val photoPrivacy: PhotoPrivacy? = photo.photoPrivacy
                    // When the photo has no privacy value, the item keeps its earlier photoPrivacy
                    // and licensingPrivacy. When it has one, both fields receive that value.
                    if (photoPrivacy != null) {
                        photoUploadInfo2.photoPrivacy = photoPrivacy
                        photoUploadInfo2.licensingPrivacy = photoPrivacy
                    }
                    photoUploadInfo2.watermark = photo.watermark
                    photoUploadInfo2.exifData = ExifData.photoToExifData(photo)
                    photoUploadInfo2.progress = 50
                    // A task is queued for every item inside the loop, and pollAiScanTasks runs
                    // only once, after the loop.
                    photoUploadViewModel2.aiScanTasks.add(AiScanTask(photos[index].id, 15))
                }
                photoUploadViewModel2.pollAiScanTasks(false)
                // The same list whose elements were changed in place above is published.
                photoUploadViewModel2.updatedUploadsSubject.setValue(items)
            }
            1 -> {
                val list = uploadItems
                val photoUploadViewModel2 = viewModel
                for (item in list) {
                    item.createPhotosStatus = PhotosCreationStatus.ERROR
                }
                photoUploadViewModel2.updatedUploadsSubject.setValue(list)
            }
            2 -> {
                val th = obj as Throwable
                val photoUploadViewModel2 = viewModel
                val items = uploadItems
                // errorCode stays null for a throwable that is not a GraphQLException, or when
                // response or body is null. Both cases end in ERROR.
                var errorCode: String? = null
                if (th is GraphQLException) {
                    errorCode = th.errorExtensions.response?.body?.errorCode
                }
                val status: PhotosCreationStatus
                // This error code marks an upload rejected for reaching the upload limit.
                if (errorCode == "030009") {
                    // Only the upload-limit case also pushes the exception message to
                    // errorSubject.
                    photoUploadViewModel2.errorSubject.setValue(th.message)
                    status = PhotosCreationStatus.REACHED_UPLOAD_LIMIT
                } else {
                    status = PhotosCreationStatus.ERROR
                }
                // All items get the same status, whichever one failed.
                for (item in items) {
                    item.createPhotosStatus = status
                }
                photoUploadViewModel2.updatedUploadsSubject.setValue(items)
                // The exception is reported after the items are published.
                AppGlobals.reportException(th)
            }
            3 -> {
                val aiResults = obj as List<AiQualityData>
                val photoUploadViewModel = viewModel
                for (aiQualityData in aiResults) {
                    // The match is searched across all of the view model's uploadInfos, not only
                    // uploadItems. A result with no match is still flagged by setError but is not
                    // stored on any item.
                    val photoUploadInfo2 = photoUploadViewModel.uploadInfos.firstOrNull { it.photoId() == aiQualityData.photoId }
                    aiQualityData.setError()
                    if (photoUploadInfo2 != null) {
                        photoUploadInfo2.aiQualityData = aiQualityData
                    }
                }
                // The view model's AI error subject is set to 100 before the success state
                // carrying uploadItems is emitted; obj itself is not published.
                photoUploadViewModel.aiErrorSubject.setValue(100)
                photoUploadViewModel.aiStatusSubject.setValue(StateResult.success(uploadItems))
            }
            else -> {
                val list = uploadItems
                val photoUploadViewModel = viewModel
                // This branch handles type 4 and any other value, and it ignores obj.
                photoUploadViewModel.aiErrorSubject.setValue(-1)
                photoUploadViewModel.aiStatusSubject.setValue(StateResult.success(list))
            }
        }
    }

    override fun invoke(obj: Any?) {
        when (type) {
            // Every type, listed or not, reaches handle.
            0, 1, 2, 3, 4 -> handle(obj)
            else -> handle(obj)
        }
    }
}
