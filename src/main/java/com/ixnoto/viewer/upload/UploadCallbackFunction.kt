/*
 * Serves as one of the view model's callbacks, with caseIndex choosing which one. The callbacks
 * cover membership options, upload info, photo loading, AI-used photos, privacy updates and upload
 * start. Each branch casts p1 to the type its stream delivers, so a mismatched index throws a
 * ClassCastException. Almost every branch updates the owner's LiveData or maps and returns Unit.
 * Branch 8 instead returns an Observable of file-copy sources and rebuilds pathToImageUri, which
 * AiDataFetchCallable later reads.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import app.graphql.operations.GraphQLException
import app.upload.UploadInfoItemBuilder as BannerParamsBuilder
import app.feed.images.PhotoCategoryMapper
import app.feed.images.UploadFiles
import app.core.AppGlobals.reportException
import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import io.reactivex.Observable

class UploadCallbackFunction(val owner: PhotoUploadViewModel, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                owner.progressLiveData.setValues(p1 as List<MembershipInfo?>)
                Unit
            }
            1 -> {
                val list = p1 as List<PhotoUploadInfo>
                // Only gallery mode computes the size and licensing flags. Auto-licensing is set
                // only when the current user's setting is ENABLED_EXCLUSIVELY.
                if (owner.isGalleryMode) {
                    val user = User.currentUser
                    val autoLicensingSetting = user?.autoLicensingSetting
                    val isAutoLicensing = autoLicensingSetting == AutoLicensingSetting.ENABLED_EXCLUSIVELY
                    for (info in list) {
                        // A missing width or height counts as 0. For example, 2000×1500 gives
                        // 3,000,000, which is flagged as oversized, and 1999×1500 is not.
                        info.isOversized = (info.exif?.width ?: 0) * (info.exif?.height ?: 0) >= 3000000
                        info.isLargeImage = info.isOversized
                        info.autoLicensing = isAutoLicensing
                    }
                }
                // first() throws on an empty list.
                val uploadInfo = list.first()
                owner.bindUploadInfo(uploadInfo)
                // Pairs URIs with infos by position, so the list must have at least as many
                // entries as imageUris, and each URI must have a path.
                owner.imageUris?.forEachIndexed { index, u ->
                    owner.uploadInfoByPath[u.path!!] = list[index]
                }
                Unit
            }
            2 -> {
                val photo = p1 as Photo
                owner.aiDataLiveData.setValue(StateResult.success(photo))
                // Copies the category, exif, privacy (defaulting to PROFILE), name, description,
                // tags, exif data, location, nsfw and watermark into the upload info.
                val bannerParams = PhotoCategoryMapper.categoryFromId(photo.categoryId).let {
                    BannerParamsBuilder().titleId(it)
                        .messageId(photo.exif)
                        .photoPrivacy(photo.photoPrivacy ?: PhotoPrivacy.PROFILE)
                        .backgroundColor(photo.name)
                        .iconResId(photo.description)
                        .iconColorTint(photo.tags)
                        .titleStyle(ExifData.photoToExifData(photo))
                        .titleColor(Location.photoToLocation(photo))
                        .messageColor(photo.nsfw)
                        .buttonStrokeColor(photo.watermark)
                        .buildPhotoUpload()
                }
                owner.bindUploadInfo(bannerParams)
                // Stores the info under the photo id as a string, not under a file path.
                owner.uploadInfoByPath[owner.photoId.toString()] = bannerParams
                // allowCommentsLiveData is updated only when the photo has no licensing.
                // exifLiveData receives the licensing value either way, null included.
                if (photo.licensing == null) {
                    owner.allowCommentsLiveData.setValue(owner.isPrivateUpload)
                }
                owner.exifLiveData.setValue(photo.licensing)
                Unit
            }
            3 -> {
                owner.aiDataLiveData.setValue(StateResult.error(null))
                reportException(p1 as Throwable)
                Unit
            }
            // This list replaces the loaded membership options when loading them fails.
            4 -> {
                // Fallback membership options when loading them fails
                val memberShipInfoList = ArrayList<MembershipInfo>()
                memberShipInfoList.add(MembershipInfo(7, "60", "30", MembershipTier.BASIC))
                memberShipInfoList.add(MembershipInfo(-1, "60", "30", MembershipTier.PRO))
                owner.progressLiveData.setValues(memberShipInfoList)
                Unit
            }
            5 -> {
                owner.aiUsedLiveData.setValue(StateResult.loading(null))
                Unit
            }
            6 -> {
                owner.aiUsedLiveData.setValue(StateResult.success(p1 as List<Photo>))
                Unit
            }
            7 -> {
                owner.aiUsedLiveData.setValue(StateResult.error(null))
                reportException(p1 as Throwable)
                Unit
            }
            8 -> {
                val latList = ArrayList(p1 as List<com.ixnoto.core.models.PhotoUploadResult>)
                owner.uploadResults = latList
                // Clears mappings from any earlier batch before adding the new copied-file paths,
                // so stale paths cannot match new items.
                owner.pathToImageUri.clear()
                val uriList = owner.imageUris.orEmpty()
                val sourceObservables = uriList.map { uri ->
                    val destFile = UploadFiles.createUploadFile(owner.context)
                    // The map key is the new file's path, and false is stored with each source
                    // URI.
                    owner.pathToImageUri[destFile.path] = Pair<Uri, Boolean>(uri, false)
                    UploadFiles.copyUriToFileAsync(uri, destFile, owner.context)
                }

                // Emits each copy observable as an item, in the order of imageUris.
                Observable.fromIterable(sourceObservables)
            }
            9 -> {
                val results = p1 as List<Uri>
                // Sizes the upload tracker to the number of returned URIs.
                owner.uploadBatch = UploadTracker(results.size)
                owner.eventLiveData.setValue(Pair(UploadResult.SUCCESS, results))
                Unit
            }
            10 -> {
                val exception = p1 as Throwable
                var errorCode: String? = null
                val graphQLException = exception as? GraphQLException
                if (graphQLException != null) {
                    // Reads the error code only from a GraphQLException; any other exception, or a
                    // missing response or body, leaves it null.
                    errorCode = graphQLException.errorExtensions.response?.body?.errorCode
                }
                // Only this exact code reports the upload limit; every other failure reports
                // ERROR.
                owner.eventLiveData.setValue(if (errorCode == "030009") {
                    Pair(UploadResult.REACHED_UPLOAD_LIMIT, null)
                } else {
                    Pair(UploadResult.ERROR, null)
                })
                reportException(exception)
                Unit
            }
            11 -> {
                owner.privacyLiveData.setValue(StateResult.loading(null))
                Unit
            }
            12 -> {
                owner.privacyLiveData.setValue(StateResult.success(p1 as com.ixnoto.core.models.Photo))
                Unit
            }
            else -> {
                owner.privacyLiveData.setValue(StateResult.error(null))
                reportException(p1 as Throwable)
                Unit
            }
        }
    }

}
