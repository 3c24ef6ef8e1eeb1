package com.ixnoto.viewer.upload

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.feed.images.PhotoCategoryMapper
import app.feed.images.UploadInfoLoader
import app.graphql.operations.ApiClient
import app.graphql.operations.RecommendationAiDataQuery
import app.rx.RxUtils
import app.upload.UploadInfoItemBuilder
import com.apollographql.apollo3.api.Optional
import com.ixnoto.core.graphql.type.CreateLicensingPhotoInput
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.UpdatePhotoInput
import com.ixnoto.core.models.AiData
import com.ixnoto.core.models.AiDataKeyword
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.LicensingPhoto
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.UnusedAiDataField
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.viewer.callbacks.StateLiveData

/**
 * The upload form's state (UploadFormActivityV2). New uploads: one PhotoUploadInfo per image, keyed by the image's
 * path and first read from the image (UploadInfoLoader), one created photo (ApiClient.createPhoto) per image whose
 * file UploadService then posts, and the details saved with ApiClient.updatePhoto once the user taps upload.
 * Updating ([isUpdateMode]): the details of photo [photoId], keyed by the id, loaded with ApiClient.getPhoto.
 * The form shows the details of one photo at a time ([currentImageUri]); with [applySameDetails] one set of
 * details goes to every photo.
 */
class PhotoUploadViewModel(
    val isUpdateMode: Boolean,
    val imageUris: ArrayList<Uri>?,
    val photoId: Int?,
    val applySameDetails: Boolean,
    val isLicensingEnabled: Boolean,
    val autoLicensingEnabled: Boolean
) : ViewModel() {

    /** Updating one photo that is already uploaded. */
    val isSingleUpload: Boolean get() = isUpdateMode

    /** One set of details is applied to every photo. */
    val readOnly: Boolean get() = applySameDetails

    /** Several new photos. */
    val isGalleryMode: Boolean get() = !isUpdateMode && (imageUris?.size ?: 0) > 1

    val uploadUris: ArrayList<Uri>? get() = imageUris

    /** The created photos, in the order of [imageUris]. */
    var uploadResults: ArrayList<PhotoUploadResult>? = null
    var aiFetchPending = false
    var lastUploadCount = 0
    var saveDisposable: Disposable? = null

    /** The upload states of this form's photos, as UploadMonitor reports them. */
    var uploadBatch: UploadTracker? = null
    val uploadProgress: UploadTracker? get() = uploadBatch

    /** The details last bound to the form. */
    var uploadInfo: PhotoUploadInfo? = null

    val context: Context = AppGlobals.getContext()
    val disposables = CompositeDisposable()
    val uploadMonitor: UploadMonitor = UploadMonitor.getInstance()
    val uploadInfoByPath = LinkedHashMap<String, PhotoUploadInfo>()
    val uriToTitleMap: LinkedHashMap<String, PhotoUploadInfo> get() = uploadInfoByPath

    /** Image path to (image uri, whether the photo is under 3 megapixels). */
    val pathToImageUri = LinkedHashMap<String, Pair<Uri, Boolean>>()

    // The form fields of the photo on screen
    val titleLiveData = StateLiveData<String>()
    val descriptionLiveData = StateLiveData<String>()
    val keywordsLiveData = StateLiveData<List<String>>()
    val locationLiveData = StateLiveData<Location?>()
    val categoryLiveData = StateLiveData<Int>()
    val nsfwLiveData = StateLiveData<Boolean>()
    val optionChecked: StateLiveData<Boolean> get() = nsfwLiveData
    val watermarkLiveData = StateLiveData<Boolean>()
    val hasExifLiveData = StateLiveData<Boolean>()
    val exifDataLiveData = StateLiveData<ExifData?>()

    /** False when a photo lacks a title, a category, or a location while licensing is asked for. */
    val formValidEvent = StateLiveData<Boolean>()

    /** The photos are created (or creating them failed): the uris to hand UploadService. */
    val uploadStartLiveData = StateLiveData<Pair<UploadResult, List<Uri>?>>()
    val uploadTrackerLiveData = StateLiveData<UploadTracker>()

    /** Updating: the photo being edited. */
    val photoLiveData = StateLiveData<StateResult<Photo>>()
    val aiDataLiveData: StateLiveData<StateResult<Photo>> get() = photoLiveData
    val licensingLiveData = StateLiveData<LicensingPhoto?>()
    val updateResultLiveData = StateLiveData<StateResult<Photo>>()
    val uploadResultLiveData = StateLiveData<StateResult<List<Photo>>>()
    val emailStatusLiveData = StateLiveData<EmailUpdateStatus?>()
    val membershipsLiveData = StateLiveData<List<MembershipInfo>>()

    /** The AI suggestions by image path. */
    val aiDataResult = StateLiveData<StateResult<MutableMap<String, AiData>>>()
    val aiDataState: StateLiveData<StateResult<MutableMap<String, AiData>>> get() = aiDataResult

    /** Whether AI captions were requested for the photos. */
    val imageCaptions = StateLiveData<Boolean>()

    /** Set for several photos with shared details when some (true) or all (false) of them are small. */
    val allowCommentsLiveData = StateLiveData<Boolean>()

    /** Set when some of the photos are small. */
    val isNsfw = StateLiveData<Boolean>()
    val autoLicensingBannerShown = StateLiveData<Boolean>()

    var currentImageUri: Uri? = imageUris?.firstOrNull()
    var currentUri: Uri?
        get() = currentImageUri
        set(value) { currentImageUri = value }

    // Background uploads report their states through UploadMonitor.
    val uploadMonitorListener: () -> Unit = { onUploadsChanged() }

    init {
        if (isUpdateMode) {
            loadPhoto()
        } else {
            imageUris?.forEach { uri -> uri.path?.let { pathToImageUri[it] = Pair(uri, false) } }
            loadUploadInfos()
            createPhotos()
        }
        uploadMonitor.addListener(uploadMonitorListener)
        loadMemberships()
    }

    override fun onCleared() {
        // Clearing disposables also cancels the AI request held in saveDisposable.
        disposables.clear()
        uploadMonitor.removeListener(uploadMonitorListener)
    }

    /** The key of the details on screen: the photo id when updating, else the image's path. */
    fun currentKey(): String? = if (isUpdateMode) photoId?.toString() else currentImageUri?.path

    fun loadPhoto() {
        val id = photoId ?: return
        photoLiveData.setValue(StateResult.loading(null))
        disposables.add(ApiClient.getInstance().getPhoto(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ photo ->
                    val info = toUploadInfo(photo)
                    uploadInfoByPath[id.toString()] = info
                    bindUploadInfo(info)
                    licensingLiveData.setValue(photo.licensing)
                    photoLiveData.setValue(StateResult.success(photo))
                }, { error ->
                    photoLiveData.setValue(StateResult.error(error))
                }))
    }

    /** Reads each image's details (IPTC title, caption and keywords, EXIF, GPS location). */
    fun loadUploadInfos() {
        val uris = imageUris ?: return
        disposables.add(Observable.fromIterable(uris)
                .concatMap { uri ->
                    Observable.unsafeCreate(UploadInfoLoader(uri, context, UploadInfoItemBuilder()))
                            .map { info -> Pair(uri, info) }
                            .onErrorResumeNext { _: Throwable -> Observable.just(Pair(uri, UploadInfoItemBuilder().build())) }
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ infos ->
                    infos.forEach { (uri, info) ->
                        val path = uri.path ?: return@forEach
                        val exif = info.exifData
                        val small = (exif?.width ?: 0) * (exif?.height ?: 0) < 3000000
                        uploadInfoByPath[path] = info.copy(fileName = info.fileName ?: uri.lastPathSegment, lowResPhoto = small)
                    }
                    applyCurrentUploadInfo()
                }, { error -> AppGlobals.reportException(error) }))
    }

    /** Creates one photo per image; UploadService posts the files to the photos' presigned urls. */
    fun createPhotos() {
        val uris = imageUris ?: return
        disposables.add(Observable.fromIterable(uris)
                .concatMap { ApiClient.getInstance().createPhoto() }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results ->
                    uploadResults = ArrayList(results)
                    uploadStartLiveData.setValue(Pair(UploadResult.SUCCESS, uris))
                }, { error ->
                    AppGlobals.reportException(error)
                    uploadStartLiveData.setValue(Pair(UploadResult.MULTIPLE_UPLOAD_FAILURE, null))
                }))
    }

    fun loadMemberships() {
        disposables.add(ApiClient.getInstance().getMembership()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ membership ->
                    membershipsLiveData.setValue(listOfNotNull(membership.membershipInfo))
                }, { error -> AppGlobals.reportException(error) }))
    }

    /** The created photos, for UploadService. */
    fun getAllDetails(): ArrayList<Parcelable> = ArrayList(uploadResults ?: emptyList())

    fun onUploadsChanged() {
        val ids = uploadResults?.mapNotNull { it.photo?.getId() } ?: return
        val states = ids.mapNotNull { uploadMonitor.uploadStates[it] }
        val tracker = UploadTracker(ids.size)
        tracker.photoUploadStates.addAll(states)
        tracker.uploadState = when {
            states.size < ids.size || states.any { it.uploadState == UploadStatus.UPLOADING } -> UploadStatus.UPLOADING
            states.all { it.uploadState == UploadStatus.COMPLETED } -> UploadStatus.COMPLETED
            else -> UploadStatus.FAILED
        }
        uploadBatch = tracker
        uploadTrackerLiveData.postValue(tracker)
    }

    fun notifyUploadsChanged() {
        uploadBatch?.let { uploadTrackerLiveData.setValue(it) }
    }

    fun hasAiSuggestions(): Boolean {
        val data = aiDataResult.value?.value?.let { map -> currentImageUri?.path?.let { map[it] } }
        // Suggestions exist only when the current image's AI data has a non-empty title or
        // keywords.
        return data != null && (!data.title.isNullOrEmpty() || !data.keywords.isNullOrEmpty())
    }

    fun hasAiData(): Boolean = hasAiSuggestions()

    fun isUploadCompleted(imageUri: Uri): Boolean {
        val item = uploadBatch?.items?.firstOrNull { it.imageUri.path == imageUri.path }
        return item?.status == UploadStatus.COMPLETED
    }

    fun loadAiData() = requestAiData(includeTags = true)

    /**
     * Asks for AI titles and keywords (RecommendationAiDataQuery) for the uploaded photos that have no suggestions yet.
     * [includeTags] asks even when no upload has finished since the last request.
     */
    fun requestAiData(includeTags: Boolean = false, refreshExistingData: Boolean = false) {
        if (!includeTags) {
            val batch = uploadBatch
            // Nothing has finished since the previous check: skip.
            if (batch != null && lastUploadCount == batch.uploadCount()) {
                return
            }
            lastUploadCount = uploadBatch?.uploadCount() ?: 0
        } else {
            aiFetchPending = true
        }
        if (!aiFetchPending || applySameDetails) return
        val uris = imageUris ?: return
        val results = uploadResults ?: return
        val firstImage = uris.firstOrNull() ?: return
        // Analysis only runs once the first image has finished uploading.
        if (!isUploadCompleted(firstImage)) return

        val map: MutableMap<String, AiData> = aiDataResult.value?.value ?: LinkedHashMap()
        // Photo id to image path of the finished photos without suggestions.
        val pending = LinkedHashMap<String, String>()
        uris.forEachIndexed { index, uri ->
            val path = uri.path ?: return@forEachIndexed
            val id = results.getOrNull(index)?.photo?.getId() ?: return@forEachIndexed
            val data = map[path]
            if (isUploadCompleted(uri) && data?.title == null && data?.keywords == null) {
                pending[id.toString()] = path
            }
        }
        if (pending.isEmpty()) {
            applyAiData()
            return
        }
        if (refreshExistingData) {
            aiDataResult.value = StateResult.loading(null)
        }
        val mergedData = map.toMutableMap()
        // Only one AI request is active at a time, so a late response cannot overwrite a newer merge.
        saveDisposable?.dispose()
        val userId = User.getCurrentUser()?.getId()
        // One RecommendationAiDataQuery per photo; each answer is merged under its image path as
        // soon as it arrives, and a failed photo gets empty AI data.
        val disposable = Observable.fromIterable(pending.entries.toList())
                .concatMap { (photoId, path) ->
                    val call = ApiClient.getInstance().apolloClient().query(RecommendationAiDataQuery(photoId, userId.toString()))
                    RxUtils.toObservable(call.toFlow())
                            .map { response ->
                                val data = response.data?.aiData?.gQLAiData
                                Pair(path, AiData(data?.title, data?.keywords?.map {
                                    AiDataKeyword(it.aiDataKeyword.keyword, it.aiDataKeyword.probability)
                                }))
                            }
                            .onErrorReturnItem(Pair(path, AiData(null, null)))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (path, data) ->
                    mergedData[path] = data
                    // Each answer is published as soon as it arrives; the forms are only updated
                    // once the whole stream has finished.
                    aiDataResult.value = StateResult.success(mergedData)
                }, { error ->
                    aiDataResult.value = StateResult.error(error)
                }, {
                    applyAiData()
                })
        disposables.add(disposable)
        saveDisposable = disposable
    }

    /** Puts the form's fields into the details of the photo on screen. */
    fun updateUploadInfo() {
        val categoryId = categoryLiveData.value ?: -1
        // Category ids of -1 or below, or an unset category, map to UNKNOWN__.
        val category = if (categoryId > -1) PhotoCategoryMapper.categoryFromId(categoryId) else PhotoCategory.UNKNOWN__
        val key = currentKey()
        val base = key?.let { uploadInfoByPath[it] } ?: uploadInfo ?: UploadInfoItemBuilder().build()
        val info = base.copy(
                title = titleLiveData.value,
                description = descriptionLiveData.value,
                keywords = keywordsLiveData.value,
                photoCategory = category,
                location = locationLiveData.value,
                exifData = exifDataLiveData.value ?: base.exifData,
                exifChecked = hasExifLiveData.value ?: base.exifChecked,
                nsfw = nsfwLiveData.value ?: base.nsfw,
                watermark = watermarkLiveData.value ?: base.watermark
        )
        uploadInfo = info
        key?.let { uploadInfoByPath[it] = info }
    }

    fun updateFormState() = updateUploadInfo()

    fun applyAiData() {
        aiDataResult.value?.value?.forEach { mergeAiData(it.key, it.value) }
        aiFetchPending = false
    }

    fun refresh(force: Boolean) {
        if (force) applyAiData()
    }

    fun bindUploadInfo(uploadInfoItem: PhotoUploadInfo) {
        uploadInfo = uploadInfoItem
        titleLiveData.value = uploadInfoItem.title ?: ""
        descriptionLiveData.value = uploadInfoItem.description ?: ""
        keywordsLiveData.value = uploadInfoItem.keywords?.toMutableList() ?: arrayListOf()
        hasExifLiveData.value = uploadInfoItem.exifChecked
        exifDataLiveData.value = uploadInfoItem.exifData
        nsfwLiveData.value = uploadInfoItem.nsfw
        watermarkLiveData.value = uploadInfoItem.watermark
        locationLiveData.value = uploadInfoItem.location
        categoryLiveData.value = PhotoCategoryMapper.idFromCategory(uploadInfoItem.photoCategory)
    }

    /** Saves the details of every created photo (ApiClient.updatePhoto); [selectedUris] is the shared-details pick. */
    fun saveUploadInfo(selectedUris: ArrayList<Uri>?) {
        val results = uploadResults ?: return
        val requests = results.mapIndexedNotNull { index, result ->
            val id = result.photo?.getId() ?: return@mapIndexedNotNull null
            val path = imageUris?.getOrNull(index)?.path
            val info = path?.let { uploadInfoByPath[it] } ?: uploadInfo ?: return@mapIndexedNotNull null
            ApiClient.getInstance().updatePhoto(id, buildUpdateInput(id, info))
        }
        uploadResultLiveData.setValue(StateResult.loading(null))
        disposables.add(Observable.fromIterable(requests)
                .concatMap { it }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ photos ->
                    uploadResultLiveData.setValue(StateResult.success(photos))
                }, { error ->
                    uploadResultLiveData.setValue(StateResult.error(error))
                }))
    }

    /** Updating: saves the details of photo [photoId]. */
    fun updatePhoto(info: PhotoUploadInfo) {
        val id = photoId ?: return
        disposables.add(ApiClient.getInstance().updatePhoto(id, buildUpdateInput(id, info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { updateResultLiveData.setValue(StateResult.loading(null)) }
                .subscribe({ photo ->
                    updateResultLiveData.setValue(StateResult.success(photo))
                }, { error ->
                    updateResultLiveData.setValue(StateResult.error(error))
                }))
    }

    fun buildUpdateInput(id: Int, info: PhotoUploadInfo): UpdatePhotoInput {
        val location = info.location
        val exif = info.exifData
        // Licensing is asked for along with the update when the photo is submitted for it.
        val licensingInput = if (!info.licensingChecked) null else CreateLicensingPhotoInput(
                photoLegacyId = id.toString(),
                caption = Optional.presentIfNotNull(info.title),
                category = info.photoCategory,
                privacy = Optional.presentIfNotNull(info.photoPrivacy),
                exclusiveUsage = info.exclusivelyLicensed,
                longitude = Optional.presentIfNotNull(location?.longitude),
                latitude = Optional.presentIfNotNull(location?.latitude),
                location = Optional.presentIfNotNull(location?.address),
                keywords = Optional.presentIfNotNull(info.keywords),
                fileName = Optional.presentIfNotNull(info.fileName),
                description = Optional.presentIfNotNull(info.description),
                width = exif?.width ?: 0,
                height = exif?.height ?: 0,
                takenAt = Optional.presentIfNotNull(exif?.takenAt),
                aperture = Optional.presentIfNotNull(exif?.aperture),
                shutterSpeed = Optional.presentIfNotNull(exif?.shutterSpeed),
                focalLength = Optional.presentIfNotNull(exif?.focalLength),
                iso = Optional.presentIfNotNull(exif?.iso),
                camera = Optional.presentIfNotNull(exif?.camera),
                lens = Optional.presentIfNotNull(exif?.lens),
                recognizablePeople = Optional.present(info.recognizablePeople),
                autoLicensing = Optional.present(info.autoLicensing)
        )
        return UpdatePhotoInput(
                legacyId = id.toString(),
                name = Optional.presentIfNotNull(info.title),
                description = Optional.presentIfNotNull(info.description),
                category = Optional.present(info.photoCategory),
                longitude = if (location != null) Optional.present(location.longitude) else Optional.absent(),
                latitude = if (location != null) Optional.present(location.latitude) else Optional.absent(),
                location = Optional.presentIfNotNull(location?.address),
                locationText = Optional.presentIfNotNull(location?.locationText),
                aperture = Optional.presentIfNotNull(exif?.aperture),
                shutterSpeed = Optional.presentIfNotNull(exif?.shutterSpeed),
                focalLength = Optional.presentIfNotNull(exif?.focalLength),
                iso = Optional.presentIfNotNull(exif?.iso),
                lens = Optional.presentIfNotNull(exif?.lens),
                camera = Optional.presentIfNotNull(exif?.camera),
                notSafeForWork = Optional.present(info.nsfw),
                watermark = Optional.present(info.watermark),
                showExifData = Optional.present(info.exifChecked),
                privacy = Optional.present(info.photoPrivacy),
                tags = Optional.presentIfNotNull(info.keywords),
                createLicensingPhotoInput = Optional.presentIfNotNull(licensingInput)
        )
    }

    /** The details of an uploaded photo, for updating it. */
    fun toUploadInfo(photo: Photo): PhotoUploadInfo {
        val builder = UploadInfoItemBuilder()
        builder.title = photo.name
        builder.description = photo.description
        builder.keywords = photo.tags
        builder.category = PhotoCategoryMapper.categoryFromId(photo.categoryId)
        builder.location = if (photo.hasLocation) Location(latitude = photo.latitude, longitude = photo.longitude,
                address = photo.location, locationText = photo.poi) else null
        builder.exifData = ExifData(photo.width, photo.height, photo.aperture, photo.camera, photo.focalLength,
                photo.iso, photo.lens, photo.shutterSpeed, photo.takenAt)
        builder.exifChecked = photo.exif
        builder.nsfw = photo.nsfw
        builder.watermark = photo.watermark
        builder.licensingChecked = photo.licensing != null
        photo.photoPrivacy?.let { builder.privacy = it }
        return builder.build()
    }

    fun updateAiDataUsage(field: UnusedAiDataField) {
        if (!isSingleUpload && !readOnly) {
            currentImageUri?.path?.let { path ->
                aiDataResult.value?.value?.get(path)?.updateUsedState(field)
            }
        }
    }

    fun markAiDataFieldEdited(field: UnusedAiDataField) = updateAiDataUsage(field)

    fun mergeAiData(key: String, value: AiData) {
        // Keep what the user has typed on screen before the stored details are rebound.
        if (currentImageUri?.path == key) {
            updateUploadInfo()
        }
        var info = uploadInfoByPath[key]

        // AI suggestions only fill empty fields, so user-entered text is never replaced. The
        // AiData is marked used only when its value is actually applied.
        if (info?.title.isNullOrEmpty() && !value.title.isNullOrEmpty()) {
            info = info?.copy(title = value.title)
            value.titleUsed = true
        }
        if (info?.keywords.isNullOrEmpty() && !value.keywords.isNullOrEmpty()) {
            info = info?.copy(keywords = value.keywords!!.map { it.keyword })
            value.keywordsUsed = true
        }
        if (info != null) {
            uploadInfoByPath[key] = info
        }
        // the merged entry belongs to the image currently shown
        if (currentImageUri?.path == key) {
            applyCurrentUploadInfo()
        }
    }

    fun applyCurrentUploadInfo() {
        currentKey()?.let { key ->
            uploadInfoByPath[key]?.let(::bindUploadInfo)
        }
    }

    // The older upload callbacks' (UploadCallbackFunction) names for the LiveData above, by the job that fills
    // each: the memberships, the loaded photo's licensing, saving the details, creating the photos, updating
    // the photo; and whether a photo without licensing may still be submitted for it.
    val progressLiveData: StateLiveData<List<MembershipInfo>> get() = membershipsLiveData
    val exifLiveData: StateLiveData<LicensingPhoto?> get() = licensingLiveData
    val aiUsedLiveData: StateLiveData<StateResult<List<Photo>>> get() = uploadResultLiveData
    val eventLiveData: StateLiveData<Pair<UploadResult, List<Uri>?>> get() = uploadStartLiveData
    val privacyLiveData: StateLiveData<StateResult<Photo>> get() = updateResultLiveData
    val isPrivateUpload: Boolean get() = isLicensingEnabled
}

/** Sets the memberships, leaving out the missing ones (the older upload callbacks' name). */
fun StateLiveData<List<MembershipInfo>>.setValues(values: List<MembershipInfo?>) = setValue(values.filterNotNull())
