package com.ixnoto.viewer.upload

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import api.ApiService
import app.core.AppGlobals
import app.banner.BannerParamsBuilder
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.AiData
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.UnusedAiDataField
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.core.rest.StateResult
import app.diskcache.FeedStore
import app.diskcache.ItemListener
import app.feed.images.PhotoCategoryMapper
import app.feed.images.UploadInfoLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import livedata.SingleLiveEvent
import livedata.StateLiveData
import services.ServiceLocator

class PhotoUploadViewModel(
    val isSingleUpload: Boolean,
    val imageUris: ArrayList<Uri>?,
    val photoId: Int?,
    val readOnly: Boolean,
    val isPrivateUpload: Boolean,
    val isGalleryMode: Boolean
): ViewModel() {

    var uploadResults: List<PhotoUploadResult>? = null
    var aiFetchPending = false
    var lastUploadCount = 0
    var saveDisposable: Disposable? = null
    var uploadBatch: UploadTracker? = null
    var uploadInfo: PhotoUploadInfo? = null

    val context: Context = AppGlobals.getContext()
    val disposables = CompositeDisposable()
    val uploadMonitor: UploadMonitor? = UploadMonitor.getInstance()
    val uploadInfoByPath = LinkedHashMap<String, PhotoUploadInfo>()

    val photoIdLiveData = StateLiveData<Int>()
    val privacyLockedLiveData = StateLiveData<Boolean>()
    val sizeOkLiveData = StateLiveData<Boolean>()
    val titleLiveData = StateLiveData<String>()
    val descriptionLiveData = StateLiveData<String>()
    val keywordsLiveData = StateLiveData<List<String>>()
    val locationLiveData = StateLiveData<Location>()
    val categoryLiveData = StateLiveData<Int>()
    val allowDownloadLiveData = StateLiveData<Boolean>()
    val allowCommentsLiveData = StateLiveData<Boolean>()
    val forSaleLiveData = StateLiveData<Boolean>()
    val lockedLiveData = StateLiveData<Boolean>()
    val aiDataLiveData = StateLiveData<Boolean>()
    val aiUsedLiveData = StateLiveData<Boolean>()
    val eventLiveData = SingleLiveEvent<Any>()
    val uploadStatusLiveData = StateLiveData<UploadStatus>()
    val progressLiveData = StateLiveData<Int>()
    val hasExifLiveData = StateLiveData<Boolean>()
    val exifDataLiveData = StateLiveData<ExifData>()
    val errorLiveData = StateLiveData<Throwable>()
    val loadingLiveData = StateLiveData<Boolean>()
    val privacyLiveData = StateLiveData<PhotoPrivacy>()
    val readOnlyLiveData = StateLiveData<Boolean>()
    val aiDataResult = StateLiveData<StateResult<Map<String, AiData>>>()

    val pathToImageUri = LinkedHashMap<String, Pair<String, Uri>>()

    val currentUserId: Int? = User.getCurrentUser()?.id

    val membershipListener = ItemListener<Membership> { applyCurrentUploadInfo() }

    // runs the AI analysis again once background uploads report back
    val uploadMonitorListener: () -> Unit = { requestAiData(true, true) }

    val uploadListener = ItemListener<Any> { requestAiData() }

    var currentImageUri: Uri? = null

    init {
        currentImageUri = imageUris?.get(0)

        if (isSingleUpload) {
            // A single upload requires photoId to be non-null. Otherwise this call throws during
            // construction.
            disposables.add(ApiService.getInstance().getUploadInfo(photoId!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        uploadInfoByPath[photoId.toString()] = info
                        bindUploadInfo(info)
                    }, { error ->
                        errorLiveData.value = error
                    }))
        } else {
            val uploadInfoObservables = ArrayList<Observable<PhotoUploadInfo>>()
            imageUris?.let { uris ->
                val list = uris.map { uri ->
                    val builder = BannerParamsBuilder()
                    builder.imagePath = uri.path
                    Observable.unsafeCreate(UploadInfoLoader(uri, context, builder))
                }
                uploadInfoObservables.addAll(list)
            }

            disposables.add(Observable.fromIterable(uploadInfoObservables)
                    .flatMap { it }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ infos ->
                        infos.forEach { info ->
                            info.imagePath?.let { path -> uploadInfoByPath[path] = info }
                        }
                        // All loaders must emit before any form is bound, because toList waits for
                        // them all. A loader error is ignored, and then no form is bound.
                        applyCurrentUploadInfo()
                    }, { }))

            loadUploadResults()
        }

        // notified when a background upload finishes
        uploadMonitor?.addListener(uploadMonitorListener)

        // Membership changes rebind the current form. Without a signed-in user, no listener is
        // added.
        currentUserId?.let {
            FeedStore.getInstance().addListener(
                    membershipListener,
                    Membership(it)
            )
        }

        disposables.add(ServiceLocator.getInstance().refresh())

        observeUploads()
    }

    override fun onCleared() {
        // Clearing disposables also cancels the AI request held in saveDisposable.
        disposables.clear()

        // background uploads
        uploadMonitor?.removeListener(uploadMonitorListener)
    }

    fun loadUploadResults() {
        val uris = imageUris ?: return
        // One getUploadResults request is made per image, and all results are flattened into one
        // list in request order.
        val requests = uris.map { ApiService.getInstance().getUploadResults() }

        disposables.add(Observable.fromIterable(requests)
                .flatMap { Observable.fromIterable(it) }
                .toList()
                .flatMapObservable { results ->
                    uploadResults = results
                    Observable.fromIterable(results)
                }
                .flatMap { result -> Observable.fromIterable(listOfNotNull(result.photo)) }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    requestAiData()
                }, { error ->
                    errorLiveData.value = error
                }))
    }

    fun hasAiSuggestions(): Boolean {
        val data = aiDataResult.value?.data?.let { map -> currentImageUri?.path?.let { map[it] } }
        if (data != null && !data.title.isNullOrEmpty()) {
            return true
        }
        if (data != null && !data.keywords.isNullOrEmpty()) {
            return true
        }
        // Suggestions exist only when the current image's AI data has a non-empty title or
        // keywords.
        return false
    }

    fun isUploadCompleted(imageUri: Uri): Boolean {
        val item = uploadBatch?.items?.firstOrNull { upload ->
            upload.imageUri.path?.let { pathToImageUri[it] }?.second == imageUri
        }
        return item?.status == UploadStatus.COMPLETED
    }

    fun observeUploads() {
        val disposable = ApiService.getInstance().getUploadTracker()
                .subscribeOn(Schedulers.io())
                .subscribe({ tracker ->
                    uploadBatch = tracker
                    requestAiData()
                }, { error ->
                    errorLiveData.postValue(error)
                })
        disposables.add(disposable)
    }

    fun requestAiData(bypassCompletionCheck: Boolean = false, refreshExistingData: Boolean = false) {

        // skip when the upload count hasn't changed since the last request
        if (!bypassCompletionCheck) {
            val batch = uploadBatch
            // If the tracker's upload count matches the last count seen, nothing has finished
            // since the previous check, so the request is skipped. When uploadBatch is still null,
            // the request is never skipped here.
            if (batch != null && lastUploadCount == batch.uploadCount()) {
                return
            }

            lastUploadCount = uploadBatch?.uploadCount() ?: 0
        } else {
            // A bypassing call, from the upload monitor, marks a fetch as pending. Non-bypassing
            // calls only proceed if an earlier bypass left aiFetchPending set.
            aiFetchPending = true
        }

        if (aiFetchPending && !readOnly) {
            imageUris?.let { uris ->

                // analysis only runs once the first image has finished uploading
                val firstImage = uris.firstOrNull()
                // If there are no images or no tracker yet, the check counts as not completed, and
                // nothing is requested.
                val statusesOkay = firstImage?.let { isUploadCompleted(it) } ?: false
                if (statusesOkay) {
                    val map: Map<String, AiData> = aiDataResult.value?.data ?: LinkedHashMap()

                    // every image already has a title or keywords
                    if (map.size == uris.size && map.values.all { it.title != null || it.keywords != null }) {
                        applyAiData()
                        return
                    }

                    val items = ArrayList<UploadItem>()
                    uris.forEach { uri ->
                        val item = uploadBatch?.items?.firstOrNull { upload ->
                            upload.imageUri.path?.let { pathToImageUri[it] }?.second == uri
                        }
                        if (item != null) {
                            val data = uri.path?.let { map[it] }
                            // Images still uploading, or ones that already have AI title or
                            // keywords, are left out. Images with no matching tracker item are
                            // skipped too.
                            if (item.status != UploadStatus.UPLOADING && data?.title == null && data?.keywords == null) {
                                items.add(item)
                            }
                        }
                    }

                    // Returning here leaves aiFetchPending true, so a later tracker update can
                    // retry.
                    if (items.isEmpty()) {
                        return
                    }

                    if (refreshExistingData) {
                        aiDataResult.value = StateResult.loading(null)
                    }
                    val userId = User.getCurrentUser()?.id
                    // Responses are merged on top of a copy of the existing map. Entries already
                    // present survive unless a response carries the same path.
                    val mergedData = map.toMutableMap()
                    // Any in-flight AI request is dropped first, so only one is active at a time.
                    // A late response then cannot overwrite a newer merge.
                    RestUtils.dispose(saveDisposable)

                    val disposable = Observable.fromCallable {
                        ApiService.getInstance().requestAiData(context, items, map, userId, refreshExistingData)
                    }
                            .flatMap { it }
                            .flatMap { responses -> Observable.fromIterable(responses) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                mergedData.putAll(response)
                                // Each response is published as soon as it arrives. The forms are
                                // only updated in onComplete, once the whole stream has finished.
                                aiDataResult.value = StateResult.success(mergedData)
                            }, { }, {
                                applyAiData()
                            })
                    disposables.add(disposable)
                    saveDisposable = disposable
                }
            }
        }
    }

    fun updateUploadInfo() {
        val defaultCategory = PhotoCategory.UNKNOWN__
        // Category ids of -1 or below, or an unset category, map to UNKNOWN__.
        val category = if (categoryLiveData.value != null) {
            if (categoryLiveData.value!! > -1) {
                PhotoCategoryMapper.categoryFromId(categoryLiveData.value!!)
            } else {
                defaultCategory
            }
        } else {
            defaultCategory
        }

        val builder = BannerParamsBuilder()
        builder.title = titleLiveData.value
        builder.description = descriptionLiveData.value
        builder.keywords = keywordsLiveData.value
        builder.category = category
        // Privacy, maturity, low-res and privacy-set flags are taken from the last bound
        // uploadInfo, not from the form.
        builder.privacy = uploadInfo?.privacy ?: PhotoPrivacy.PROFILE
        builder.hasExifInfo = hasExifLiveData.value ?: false
        builder.exifData = exifDataLiveData.value
        builder.location = locationLiveData.value
        builder.isDownloadable = allowDownloadLiveData.value ?: false
        builder.isCommentable = allowCommentsLiveData.value ?: false
        builder.isSellable = forSaleLiveData.value ?: false
        builder.isLocked = lockedLiveData.value ?: false
        builder.imagePath = currentImageUri?.path
        builder.isMature = uploadInfo?.isMature ?: false
        builder.isLowRes = uploadInfo?.isLowRes ?: false
        builder.isPrivacySet = uploadInfo?.isPrivacySet ?: false
        val uploadInfo = builder.build()

        this.uploadInfo = uploadInfo

        // A single upload is keyed by photoId rather than by path, matching how init stores it.
        if (isSingleUpload) {
            uploadInfoByPath[photoId.toString()] = uploadInfo
        } else {
            currentImageUri?.path?.let { path -> uploadInfoByPath[path] = uploadInfo }
        }
    }

    fun applyAiData() {
        aiDataResult.value?.data?.let { aiDataObj ->

            // merge ai data to ui model(s)
            aiDataObj.forEach {
                mergeAiData(it.key, it.value)
            }
        }

        // set to ready
        aiFetchPending = false
    }

    fun buildUploadResults(): List<PhotoUploadResult>? {
        return uploadResults?.mapIndexed { index, result ->
            val info = imageUris?.get(index)?.path?.let { uploadInfoByPath[it] }
            // uploadResults and imageUris are aligned by index. A missing form falls back to
            // UNCATEGORIZED and null text fields.
            result.updatePhotoFromUploadForm(PhotoCategoryMapper.idFromCategory(info?.category ?: PhotoCategory.UNCATEGORIZED), info?.title, info?.description, info?.keywords)
            result
        }
    }

    fun bindUploadInfo(uploadInfoItem: PhotoUploadInfo) {
        uploadInfo = uploadInfoItem

        // photos under 3 megapixels count as low resolution
        val width = uploadInfoItem.exifData?.width ?: 0
        // Pixel count is width times height, and a missing dimension counts as 0. For example,
        // 2000 x 1400 = 2,800,000 is under 3,000,000, so it is low res, while 2000 x 1500 =
        // 3,000,000 is not. When there is no EXIF data at all, the product is 0, so the image is
        // always low res.
        val isLowRes = width * (uploadInfoItem.exifData?.height ?: 0) < 3000000
        uploadInfoItem.isLowRes = isLowRes
        // A low resolution image forces isPrivacySet to true, and it stays true once set. That in
        // turn feeds privacyLockedLiveData below.
        uploadInfoItem.isPrivacySet = uploadInfoItem.isPrivacySet || isLowRes

        titleLiveData.value = uploadInfoItem.title ?: ""
        descriptionLiveData.value = uploadInfoItem.description ?: ""
        keywordsLiveData.value = uploadInfoItem.keywords?.toMutableList() ?: arrayListOf()
        hasExifLiveData.value = uploadInfoItem.hasExifInfo
        exifDataLiveData.value = uploadInfoItem.exifData
        lockedLiveData.value = uploadInfoItem.isLocked
        // Both flags are reset to false first, so observers see a change even when the new value
        // equals the old one.
        allowDownloadLiveData.value = false
        allowCommentsLiveData.value = false
        allowDownloadLiveData.value = uploadInfoItem.isDownloadable
        allowCommentsLiveData.value = uploadInfoItem.isCommentable
        forSaleLiveData.value = uploadInfoItem.isSellable
        // Privacy is locked only when privacy has been set and the photo is commentable or the
        // screen is in gallery mode.
        privacyLockedLiveData.value = (uploadInfoItem.isCommentable || isGalleryMode) && uploadInfoItem.isPrivacySet
        locationLiveData.value = uploadInfoItem.location
        categoryLiveData.value = PhotoCategoryMapper.idFromCategory(uploadInfoItem.category)
    }

    fun saveUploadInfo(selectedUris: ArrayList<Uri>?) {
        // If upload results have not loaded yet, nothing is saved.
        val results = buildUploadResults() ?: return

        // update photos on core with new upload info
        val requests = results.mapIndexed { index, result ->
            val path = imageUris?.get(index)?.path
            // If no form was recorded for this path, a default built from an empty builder is sent
            // instead.
            var info = path?.let { uploadInfoByPath[it] } ?: BannerParamsBuilder().build()
            if (readOnly) {
                // In read-only mode, each photo only carries whether its Uri is among
                // selectedUris. A null selection means nothing is selected.
                val isSelected = selectedUris?.contains(imageUris?.get(index)) ?: false
                info = info.copy(isSelected = isSelected)
            }

            // Results without a photo produce a null request. Those requests are not filtered
            // before the flatMap.
            result.photo?.let { photo ->
                val id = photo.id
                val params = QueryMap()
                params.appendValue(id, "photoId")
                params.appendValue(info, "uploadInfoItem")

                // save upload form item
                ApiService.getInstance().updateUploadInfo(id, params)
            }
        }

        disposables.add(Observable.fromIterable(requests)
                .flatMap { it }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { loadingLiveData.value = false }
                .subscribe({
                    eventLiveData.value = it
                }, { error ->
                    errorLiveData.value = error
                }))
    }

    fun updateAiDataUsage(field: UnusedAiDataField) {
        if (!isSingleUpload && !readOnly) {
            // AI usage is only tracked for multi-image uploads that can be edited.
            val aiData = aiDataResult.value?.data
            if (!aiData.isNullOrEmpty()) {
                currentImageUri?.path?.let { path ->
                    aiDataResult.value?.data?.get(path)?.updateUsedState(field)
                }
            }
        }
    }

    fun mergeAiData(key: String, value: AiData) {
        var info = uploadInfoByPath[key]

        // AI suggestions only fill empty fields, so user-entered text is never replaced. The
        // AiData is marked used only when its value is actually applied.
        if (info?.title.isNullOrEmpty()) {
            if (!value.title.isNullOrEmpty()) {
                info = info?.copy(title = value.title!!)
                value.isTitleUsed = true
            }
        }

        if (info?.keywords.isNullOrEmpty()) {
            if (!value.keywords.isNullOrEmpty()) {
                info = info?.copy(keywords = value.keywords!!.map { it.keyword })
                value.isKeywordsUsed = true
            }
        }

        // If no form exists yet for this key, the copies above produce null and nothing is stored.
        // The used flags may still have been set.
        if (info != null) {
            uploadInfoByPath[key] = info
        }

        // the merged entry belongs to the image currently shown
        if (currentImageUri?.path == key) {
            applyCurrentUploadInfo()
        }
    }

    fun applyCurrentUploadInfo() {
        currentImageUri?.path?.let { path ->
            uploadInfoByPath[path]?.let(::bindUploadInfo)
        }
    }
}
