/*
 * Holds the state of one photo upload flow that several screens share: the picked photo items, one
 * PhotoUploadInfo2 per upload, and LiveData subjects that the screens observe. Picking URIs goes
 * through setSelectedUris, which builds the uploads and loads their metadata, then calls
 * startUpload. startUpload creates photo records and copies the files, then startPresignedUpload
 * hands file tasks to UploadFileManager, whose callback updates each upload's phase. Photos that
 * arrive already uploaded (usePhotoIds) go through loadUploadResults and startPolling, which track
 * status and collect AI scan tasks. pollAiScanTasks re-queries AI quality data until those tasks
 * complete, publishing progress, keywords and titles per photo. Many properties are aliases over
 * the same few fields (searchQuery, curPosition, uploadInfos, updatedUploadsSubject), so every
 * screen reads one shared state.
 */
package com.ixnoto.viewer.upload

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.ixnoto.viewer.R
import app.graphql.operations.ApiClient
import app.core.AppGlobals
import app.utils.parcel.ParcelUtils
import app.navigation.Dispatcher
import com.ixnoto.core.models.Location
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.PhotoItem
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.aiquality.AiQualityData
import com.ixnoto.core.models.aiquality.AiQualityScoreData
import com.ixnoto.core.models.aiquality.AiScanTask
import com.ixnoto.core.models.aiquality.CopyrightAiData
import com.ixnoto.core.models.aiquality.HumanAiData
import com.ixnoto.core.models.aiquality.KeywordAiData
import com.ixnoto.core.models.aiquality.NsfwAiData
import com.ixnoto.core.models.aiquality.QualityTierData
import com.ixnoto.core.models.aiquality.TitleAiData
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.RequestParams
import com.ixnoto.core.upload.UploadFileManager
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadPhase
import di.ServiceLocator as ApiProvider
import app.viewer.callbacks.StateLiveData as SingleLiveEvent
import app.viewer.callbacks.StateLiveData as StickyLiveData
import keywords.KeywordsHolder
import keywords.Keyword as KeywordItem
import keywords.KeywordSource as KeywordState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import app.feed.images.DateFormats
import app.feed.images.UploadFiles
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Every subscription made below is added to disposables, and results are observed on the main
 * thread, so the lists and subjects here are changed from there.
 */
class PhotoUploadViewModel2 : ViewModel() {
    /**
     * Cleared in onCleared, which disposes the pending creation and status requests, the 500 ms
     * polling ticker and any AI re-poll at once.
     */
    @JvmField
    val disposables = CompositeDisposable()

    /**
     * Given to UploadFileManager when startPresignedUpload first creates it. Task ids are photo
     * ids turned into strings, so the match compares photoId() as a string. A phase reported for
     * an upload that is no longer in uploadInfos, for example one that was removed, is ignored.
     */
    @JvmField
    val uploadCallback: (String, UploadPhase) -> Unit = { photoId, uploadStatus ->
        uploadInfos.firstOrNull { it.photoId().toString() == photoId }?.let {
            it.uploadStatus = uploadStatus
            // Pushes this one upload to progressSubject and recomputes the pending count for the
            // toolbar and progress views.
            notifyUploadChanged(it)
        }
    }

    /**
     * Created lazily by the first startPresignedUpload and reused after that; onCleared stops its
     * uploads.
     */
    @JvmField
    var uploadManager: UploadFileManager? = null

    /**
     * The selection as picked, kept apart from uploadInfos; adding and removing items here emits
     * selectionSubject pairs.
     */
    @JvmField
    val photoItems = ArrayList<PhotoItem>()

    /**
     * Replaced in picked order by setSelectedUris; the aliases photos, allPhotoUploadInfoList and
     * photoUploadItems all return this same list, not a copy.
     */
    @JvmField
    val uploadInfos = ArrayList<PhotoUploadInfo2>()

    /**
     * The key is a Uri for picked items and an Int photo id for placeholders; the Boolean tells
     * whether the item was added or removed.
     */
    @JvmField
    val selectionSubject = StickyLiveData<Pair<Any, Boolean>>()

    /**
     * Carries the single upload whose phase or AI data just changed.
     */
    @JvmField
    val progressSubject = StickyLiveData<Any?>()

    @JvmField
    val photoAddedSubject = SingleLiveEvent<Boolean>()

    /**
     * Receives the throwable's message (which may be null) when creating photos or loading results
     * fails, or a fixed text when polling fails.
     */
    @JvmField
    val errorSubject = SingleLiveEvent<String?>()

    /**
     * Some emissions carry the whole uploadInfos list, others only a part: the items just started,
     * the items just loaded, or, in licensing, one upload. Observers should not assume they get
     * the full list.
     */
    @JvmField
    val updatedUploadsSubject = StickyLiveData<List<PhotoUploadInfo2>>()

    /**
     * The sum of countPending over all uploads, recomputed by notifyUploadChanged and after the
     * status requests in startPolling.
     */
    @JvmField
    val countSubject = StickyLiveData<Int>()

    @JvmField
    val removedUploadsSubject = SingleLiveEvent<List<PhotoUploadInfo2>>()

    /**
     * Emitted once an upload's AI data is complete, only outside licensing.
     */
    @JvmField
    val doneSubject = SingleLiveEvent<PhotoUploadInfo2>()

    /**
     * Pairs the upload's getId() with the merged keyword holder built by publishAiResults.
     */
    @JvmField
    val keywordsSubject = SingleLiveEvent<Pair<Any?, KeywordsHolder>>()

    @JvmField
    val titleSubject = SingleLiveEvent<Pair<Any?, String>>()

    @JvmField
    val aiStatusSubject = SingleLiveEvent<Any?>()

    /**
     * Set to Unit when an AI quality request fails.
     */
    @JvmField
    val aiErrorSubject = SingleLiveEvent<Any?>()

    /**
     * Filled from the status responses in startPolling. pollAiScanTasks asks for these tasks'
     * photo ids, and onAiScanCompleted removes the finished ones; re-polling goes on while the
     * list is not empty.
     */
    @JvmField
    val aiScanTasks = ArrayList<AiScanTask>()

    @JvmField
    var pendingCount = 0

    /**
     * The backing field for every session id alias below; lastSeenAt is the only alias that can
     * write it.
     */
    @JvmField
    var searchQuery = ""

    /** The upload session id, as the details screen reports it. */
    val uploadSessionId: String get() = searchQuery

    /** The id of this upload session (reported with the screens' events as the session id). */
    var lastSeenAt: String
        get() = searchQuery
        set(value) { searchQuery = value }

    /**
     * Chooses the licensing variants throughout: which client fetches AI data, the flag passed to
     * isFinished, countPending and getProgress, whether AI titles fill empty titles, and whether
     * doneSubject or single-upload list updates fire.
     */
    @JvmField
    var isLicensing = false

    @JvmField
    var isCancelled = false

    /**
     * When true, uploads are known by photo id: removeUpload drops the selected item by id, and
     * retryUpload reloads results instead of uploading a file.
     */
    @JvmField
    var usePhotoIds = false

    /** The photos come from the licensing bridge: already uploaded, named by their ids. */
    val isFromBridge: Boolean get() = usePhotoIds

    /** The session id under the name the licensing screens report it. */
    val licensingSessionId: String get() = searchQuery

    val uploadId: String get() = searchQuery

    /** The uploads, under the name the release screen reads them. */
    val allPhotoUploadInfoList: ArrayList<PhotoUploadInfo2> get() = uploadInfos

    /** The changed uploads (the release screen's carousel and its republished photos). */
    val photoUploadInfoUpdates get() = updatedUploadsSubject

    /**
     * Same subject as updatedUploads, photoUploadInfoUpdates, uploadListener and photoLiveData.
     */
    val viewModelLiveDataL get() = updatedUploadsSubject

    val uploadListener get() = updatedUploadsSubject

    /** The model release tip shows once per upload flow. */
    @JvmField
    var showReleaseTip = true

    /** The carousel's current photo on the release screen. */
    @JvmField
    var curPosition = 0

    @JvmField
    var isLoading = false

    @JvmField
    var isDestroyed = false

    @JvmField
    var shouldRefresh = true

    /** The uploads, under the name the additional info screen reads them. */
    val photos: ArrayList<PhotoUploadInfo2> get() = uploadInfos

    val photoUploadSessionId: String get() = searchQuery

    /** The carousel's current photo (the additional info screen opens on it). */
    val carouselCurPosition: Int get() = curPosition

    /** The count that the upload steps' progress views show (the release screen's countSubject). */
    val allUploadProgress get() = countSubject

    /** Emits whenever the uploads change. */
    val photoLiveData get() = updatedUploadsSubject

    /** The uploads' overall progress, as a fraction (0.42 for 42 %). */
    val uploadProgressLiveData: LiveData<Float> = updatedUploadsSubject.map {
        // Each upload's progress counts out of 100. Two uploads at 100 and 50 give 150 / (100 × 2)
        // = 0.75. An empty list gives 0 rather than dividing by zero. The value is recomputed only
        // when updatedUploadsSubject emits, but it reads the whole uploadInfos even when that
        // emission carried a sublist.
        if (uploadInfos.isEmpty()) 0f else uploadInfos.sumOf { it.progress } / (100f * uploadInfos.size)
    }

    /** Whether some upload is still running (the progress bar shows while it is). */
    val allPhotosLiveData: LiveData<Boolean> = updatedUploadsSubject.map { !allUploadsFinished() }

    /** The toolbar's line on the photos still being processed. */
    val uploadProgressLabelText: LiveData<String> = countSubject.map { pending ->
        AppGlobals.getContext().getString(R.string.upload_progress_label, pending, uploadInfos.size)
    }

    /** The uploaded photos' ids as one string, as the screens' events report them. */
    fun getPhotoIdsArrayString(): String = getUploadedPhotoIds().joinToString(",", "[", "]")

    /** The photos that the last pick added to photos already in the flow (none when it picked them all anew). */
    var additionalUploads = ArrayList<PhotoUploadInfo2>()

    /**
     * True only when the last setSelectedUris kept at least one existing upload and also added new
     * ones.
     */
    fun getIsAdditionalSelected(): Boolean = additionalUploads.isNotEmpty()

    fun getAdditionalUploadInfos(): List<PhotoUploadInfo2> = additionalUploads

    /** The photos picked for this flow (the shared photo or the picker's), by their URIs. */
    fun getSelectedUris(): ArrayList<Uri> = photoItems.mapNotNullTo(ArrayList()) { it.uri }

    /** The carousel's current photo on the details screen. */
    val currentPosition: Int get() = curPosition

    /**
     * Callers need at least one upload: with an empty list, coerceIn gets the range 0..-1 and
     * throws IllegalArgumentException. An out-of-range position is clamped to the last photo.
     */
    fun getCurrentUploadInfo(): PhotoUploadInfo2 = uploadInfos[curPosition.coerceIn(0, uploadInfos.size - 1)]

    /** Makes [uploadInfo] the current photo and hands it back. */
    fun setCurrentUploadInfo(uploadInfo: PhotoUploadInfo2): PhotoUploadInfo2 {
        // indexOf gives -1 for an upload not in the list, which becomes 0, the first photo.
        curPosition = uploadInfos.indexOf(uploadInfo).coerceAtLeast(0)
        return uploadInfo
    }

    /** A failed photo's error badge: [retry] uploads it again. */
    fun showView(uploadInfo: PhotoUploadInfo2, retry: Boolean) {
        // With retry false, nothing happens.
        if (retry) retryUpload(AppGlobals.getContext(), uploadInfo)
    }

    /** Opens the category picker (ChooseCategoryFragment) on [categoryId]; its result comes back under [requestCode]. */
    fun goToCategorySelector(activity: Activity, categoryId: Int?, requestCode: Int) =
        ParcelUtils.openActivityForResult(activity, ParcelUtils.createCategoryBundle(categoryId), requestCode)

    /** Opens the location search (LocationSelectFragment); its result comes back under [requestCode]. */
    fun goToLocationSelector(activity: Activity, location: Location?, requestCode: Int) =
        Dispatcher.startActivityForResultHeadless(activity, LocationSelectFragment::class.java, null, requestCode)

    val count get() = countSubject

    /** (photos, pending) each time the pending count changes: the details screen's progress bar reads the second. */
    val progress: LiveData<Pair<Int, Int>> = countSubject.map { pending -> uploadInfos.size to pending }

    val photoAdded get() = photoAddedSubject

    val updatedUploads get() = updatedUploadsSubject

    val removedUploads get() = removedUploadsSubject

    val keywordsSuccess get() = keywordsSubject

    /** Set once the photos' details are saved: the upload flow is over. */
    val done = StickyLiveData<Boolean>()

    /** A failure to save the photos' details. */
    val error = StickyLiveData<Throwable>()

    /** Whether the photos go through the licensing flow (the carousels show the licensing state). */
    val licensingFlow: Boolean get() = isLicensing

    /** The position of the photo that the licensing steps open on (the carousel's current one). */
    val licensingIndex: Int get() = curPosition

    /**
     * Submits the uploaded photos with these ids for licensing: the submission's loading state,
     * then its result, reach aiErrorSubject/aiStatusSubject (UploadViewModelLambda 0 and 1).
     */
    fun batchUploadUserInfos(photoIds: List<Int>) {
        // The filter keeps uploads in uploadInfos order, not in the order of photoIds, and drops
        // ids that match no upload.
        UploadViewModelLambda(this, 0).invoke(null)
        UploadViewModelLambda(this, 1).invoke(uploadInfos.filter { photoIds.contains(it.getPhotoId()) })
    }

    public override fun onCleared() {
        // Disposes every pending request and the polling ticker; the file uploads themselves are
        // stopped through the manager.
        disposables.clear()
        uploadManager?.stopUploads()
    }

    /**
     * Marks the items START and emits them. It then creates one photo record per item and copies
     * each file into the upload directory; zip waits for both lists. On success it pairs the
     * results by index and starts the presigned uploads; on failure it marks the whole batch FAIL.
     */
    fun startUpload(context: Context, uploadInfoItems: List<PhotoUploadInfo2>) {
        // Returning here lets setSelectedUris call this even when nothing new was picked.
        if (uploadInfoItems.isEmpty()) {
            return
        }

        uploadInfoItems.forEach {
            it.createPhotosStatus = PhotosCreationStatus.START
        }

        // Emits only these items, so the screens show them as starting before any request runs.
        updatedUploadsSubject.setValue(uploadInfoItems)

        // concatMapEager subscribes to all createPhoto calls at once but emits their results in
        // source order, so responses[index] belongs to uploadInfoItems[index].
        val createPhotoRequests = Observable.fromIterable(
            uploadInfoItems.map {
                ApiClient.getInstance().createPhoto()
            }
        )
            .concatMapEager { it }
            .toList()
            .toObservable()

        // One copy observable per upload, in the same order; concatMapEager below keeps that
        // order, so fileInfoList[index] matches uploadInfoItems[index].
        val photoMetadataList = uploadInfoItems.map { uploadItem ->
            UploadFiles.copyToUploadDirectory(uploadItem.uri, UploadFiles.getUploadDirectory(context), context)
        }

        val photoFileMetadataRequests = Observable.fromIterable(photoMetadataList)
            .concatMapEager { it }
            .toList()
            .toObservable()

        // zip emits once, when both lists are complete. An error in any single creation or copy
        // fails the whole batch, so every item in it is marked FAIL, even ones whose own requests
        // succeeded.
        Observable.zip(
            createPhotoRequests,
            photoFileMetadataRequests
        ) { responses, fileInfoList ->
            Pair(responses, fileInfoList)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (responses, fileInfoList) ->
                    uploadInfoItems.forEachIndexed { index: Int, photoUploadInfo: PhotoUploadInfo2 ->
                        photoUploadInfo.photoUploadResult = responses[index]
                        // The copied file's Uri is what gets uploaded; retryUpload reuses it when
                        // only the file transfer failed.
                        photoUploadInfo.privateUri = fileInfoList[index]
                        photoUploadInfo.createPhotosStatus = PhotosCreationStatus.SUCCESS
                    }
                    // The non-null assertions rely on the two assignments just made in the loop
                    // above.
                    startPresignedUpload(
                        context,
                        uploadInfoItems.map { it.privateUri!! },
                        uploadInfoItems.map { it.photoUploadResult!! }
                    )
                },
                { error ->
                    uploadInfoItems.forEach {
                        it.createPhotosStatus = PhotosCreationStatus.FAIL
                    }
                    // Re-emitting the items lets the screens show the FAIL state next to the error
                    // message.
                    updatedUploadsSubject.setValue(uploadInfoItems)
                    errorSubject.setValue(error.message)
                }
            )
            .also {
                disposables.add(it)
            }
    }

    /**
     * The item carries only the id and no uri, so getPhotoUris and getSelectedUris skip it; its
     * selection uses the Int key that removePhotoItemById sends when it is removed.
     */
    fun addPlaceholderPhoto(photoId: Int) {
        photoItems.add(PhotoItem(photoId.toLong(), "", 0L, 0L, 0L, 0L, null))
        selectionSubject.setValue(photoId to true)
    }

    /**
     * An item without a uri is stored but emits no selection.
     */
    fun addPhotoItem(photoItem: PhotoItem) {
        photoItems.add(photoItem)
        photoItem.uri?.let {
            selectionSubject.setValue(it to true)
        }
    }

    /**
     * Removes only the first item with this id, comparing it as a Long, and emits only if a match
     * was found.
     */
    fun removePhotoItemById(photoId: Int) {
        val iterator = photoItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.id == photoId.toLong()) {
                iterator.remove()
                selectionSubject.setValue(photoId to false)
                break
            }
        }
    }

    /**
     * Removes only the first item with an equal uri, and emits only if a match was found.
     */
    fun removePhotoItemByUri(uri: Uri) {
        val iterator = photoItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.uri == uri) {
                iterator.remove()
                selectionSubject.setValue(uri to false)
                break
            }
        }
    }

    /**
     * Only selectionSubject announces the removal; this method emits neither updatedUploadsSubject
     * nor removedUploadsSubject, and it leaves uploadManager untouched.
     */
    fun removeUpload(photoUploadInfo: PhotoUploadInfo2) {
        uploadInfos.remove(photoUploadInfo)
        if (usePhotoIds) {
            removePhotoItemById(photoUploadInfo.photoId())
        } else {
            photoUploadInfo.uri?.let {
                removePhotoItemByUri(it)
            }
        }
    }

    /** The picked images' uris ([getPhotoUris]) as the licensing bridge reads them. */
    val photoUris: ArrayList<Uri> @JvmName("photoUrisValue") get() = getPhotoUris()

    /** Makes the uploads of the picked images [uris] ([setSelectedUris]). */
    fun addUploadUris(context: Context, uris: ArrayList<Uri>) = setSelectedUris(context, uris)

    /** Drops the uploads [uploads] (the licensing bridge's failed uploads). */
    fun cancelUploads(uploads: Set<PhotoUploadInfo2>) = uploads.forEach { removeUpload(it) }

    /**
     * The path depends on the upload's state. If creation is START or FAIL, the whole startUpload
     * runs again (create the record and copy the file). If creation succeeded but uploadStatus is
     * FAILED, only the file is sent again, reusing the saved privateUri and result. If creation
     * succeeded and the upload did not fail, nothing happens. With photo ids, the result is
     * fetched again and polling restarts.
     */
    fun retryUpload(context: Context, photoUploadInfo: PhotoUploadInfo2) {
        if (!usePhotoIds) {
            if (photoUploadInfo.createPhotosStatus != PhotosCreationStatus.SUCCESS) {
                startUpload(context, listOf(photoUploadInfo))
            } else if (photoUploadInfo.uploadStatus == UploadPhase.FAILED) {
                startPresignedUpload(
                    context,
                    listOf(photoUploadInfo.privateUri!!),
                    listOf(photoUploadInfo.photoUploadResult!!)
                )
            }
        } else {
            loadUploadResults(listOf(photoUploadInfo))
        }
    }

    /**
     * Rebuilds uploadInfos in the order of uris, reusing the existing upload for a uri already
     * present, so its status and results are kept, and dropping uploads that are no longer picked.
     * Existing [A, B] with uris [B, C] gives [B, C] with new [C] and additionalUploads [C]. Uris
     * [C, D] against [A, B] gives two new uploads and an empty additionalUploads.
     */
    fun setSelectedUris(context: Context, uris: ArrayList<Uri>) {
        // An empty pick leaves the current uploads untouched.
        if (uris.isEmpty()) {
            return
        }
        val selectedUploads = ArrayList<PhotoUploadInfo2>()
        val newUploads = ArrayList<PhotoUploadInfo2>()
        for (uri in uris) {
            val existingUpload = uploadInfos.firstOrNull { it.uri == uri }
            if (existingUpload == null) {
                val uploadInfo = PhotoUploadInfo2(uri)
                selectedUploads.add(uploadInfo)
                newUploads.add(uploadInfo)
                continue
            }
            selectedUploads.add(existingUpload)
        }
        uploadInfos.clear()
        uploadInfos.addAll(selectedUploads)
        // newUploads is smaller than selectedUploads exactly when at least one existing upload was
        // kept.
        additionalUploads = if (newUploads.size < selectedUploads.size) newUploads else ArrayList()
        if (newUploads.isNotEmpty()) {
            // One PhotoMetadataSubscriber per new upload, run on the io scheduler. flatMap merges
            // them in any order, which does not matter because the list is used only as a signal
            // to re-emit the full uploadInfos. Errors are only printed.
            val metadataRequests = ArrayList<Observable<PhotoUploadInfo2>>()
            metadataRequests.addAll(
                newUploads.map {
                    Observable.unsafeCreate(PhotoMetadataSubscriber(it, context, isLicensing)).map { it as PhotoUploadInfo2 }
                }
            )
            val metadataSingle = Observable.fromIterable(metadataRequests)
                .flatMap { it }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // ConsumerSingleObserver is both the observer and a Disposable, so the same object can
            // be subscribed and then added to disposables.
            val observer = ConsumerSingleObserver<List<PhotoUploadInfo2>>(
                { result ->
                    updatedUploadsSubject.setValue(uploadInfos)
                },
                { error ->
                    error.printStackTrace()
                }
            )
            metadataSingle.subscribe(observer)
            disposables.add(observer)
        }
        // Runs right away, alongside the metadata loading, and only for new uploads; kept uploads
        // are not restarted.
        startUpload(context, newUploads)
    }

    /**
     * zip pairs uris with results by index and stops at the shorter list. A result with no
     * presigned url, or with no photo (id taken as -1), gets no task, so that upload stays in its
     * current phase. Photo 42 with a url becomes task "42", with fields or an empty map, and
     * uploadCallback matches that id.
     */
    fun startPresignedUpload(context: Context, uris: List<Uri>, uploadResults: List<PhotoUploadResult>) {
        val uploadTasks = ArrayList<UploadFileTask>()
        for ((uri, uploadResult) in uris.zip(uploadResults)) {
            val photoId = uploadResult.photo?.id ?: -1
            val url = uploadResult.presignedPost?.url
            val fields = uploadResult.presignedPost?.fields
            if (url != null && photoId >= 0) {
                uploadTasks.add(UploadFileTask(photoId.toString(), uri, url, fields ?: emptyMap<String, String>()))
            }
        }
        // The manager is built once, with the context of the first call; the context passed to
        // later calls is not used here.
        if (uploadManager == null) {
            uploadManager = UploadFileManager(context, uploadCallback)
        }
        uploadManager?.startUploads(uploadTasks)
    }

    /**
     * The parameter shadows the uploadInfos field: inside this method the name means the argument,
     * so only these uploads are updated and emitted. concatMapEager keeps result[index] in the
     * same order as the argument.
     */
    fun loadUploadResults(uploadInfos: List<PhotoUploadInfo2>) {
        if (uploadInfos.isEmpty()) {
            return
        }
        Observable.fromIterable(
            uploadInfos.map {
                ApiClient.getInstance().getPhotoUploadResult(it.photoId())
            }
        )
            .concatMapEager { it }
            .toList()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    uploadInfos.forEachIndexed { index, uploadInfo ->
                        uploadInfo.photoUploadResult = result[index]
                        uploadInfo.createPhotosStatus = PhotosCreationStatus.SUCCESS
                    }
                    updatedUploadsSubject.setValue(uploadInfos)
                    // startPolling reads the field, so it polls every upload, not only the ones
                    // just loaded.
                    startPolling()
                },
                {
                    uploadInfos.forEach {
                        it.createPhotosStatus = PhotosCreationStatus.FAIL
                    }
                    updatedUploadsSubject.setValue(uploadInfos)
                    errorSubject.setValue(it.message)
                }
            ).also {
                disposables.add(it)
            }
    }

    /**
     * Two parts. A 500 ms ticker on the main thread re-emits the uploads and counts the unfinished
     * ones. Alongside it, a one-time batch of status requests appends AI scan tasks and then
     * starts pollAiScanTasks. takeUntil tests its predicate after onNext has updated
     * pendingUploads, so the starting 0 does not stop the first tick. Three uploads with one
     * unfinished keep ticking; the first tick that finds all of them finished completes the
     * ticker.
     */
    fun startPolling() {
        var pendingUploads = 0
        Observable.interval(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil {
                pendingUploads == 0
            }
            .subscribe(
                { observableCount: Long ->
                    pendingUploads = uploadInfos.count { !it.isFinished(isLicensing) }
                    updatedUploadsSubject.setValue(uploadInfos)
                },
                { error ->
                    errorSubject.setValue("There was a problem processing the upload. Please try again.")
                }
            )
            .also {
                disposables.add(it)
            }

        // One status request per upload in the current list, carrying the photo id, the licensing
        // flag and the upload item in its params.
        val statusRequests = uploadInfos.map { uploadInfo ->
            val photoId = uploadInfo.photoId()
            val apiClient = ApiClient.getInstance()
            val params = RequestParams()
            params.put(photoId, "photoId")
            params.put(isLicensing, "isLicensing")
            params.put(uploadInfo, "uploadInfoItem")
            apiClient.getPhotoStatus(photoId, params)
        }
        // flatMap merges responses as they arrive, so the order of tasks need not follow the
        // uploads, and toList fails the batch if any single request fails.
        val statusSingle = Observable.fromIterable(statusRequests)
            .flatMap { it }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The map runs after observeOn, so aiScanTasks is appended on the main thread before the
        // observer starts AI polling.
        val scanTasksSingle = statusSingle.map { tasks ->
                aiScanTasks.addAll(tasks)
                tasks
            }
        // On success, AI polling starts with no delay. On failure, no tasks are added; only the
        // list, an error text and the count are emitted.
        val observer = ConsumerSingleObserver<List<AiScanTask>>(
            { tasks ->
                pollAiScanTasks(false)
                updatedUploadsSubject.setValue(uploadInfos)
                countSubject.setValue(countPendingPhotos())
            },
            {
                updatedUploadsSubject.setValue(uploadInfos)
                errorSubject.setValue("There was a problem processing the upload. Please try again.")
                countSubject.setValue(countPendingPhotos())
            }
        )
        scanTasksSingle.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Returns true for an empty list.
     */
    fun allUploadsFinished(): Boolean {
        uploadInfos.forEach {
            if (!it.isFinished(isLicensing)) {
                return false
            }
        }
        return true
    }

    /**
     * Leaves out ids equal to -1 and keeps the order of uploadInfos.
     */
    fun getUploadedPhotoIds(): ArrayList<Int> {
        val uploadedPhotoIds = arrayListOf<Int>()
        uploadInfos.forEach {
            it.photoId().takeIf { it != -1 }?.let {
                uploadedPhotoIds.add(it)
            }
        }
        return uploadedPhotoIds
    }

    /**
     * Builds a new list on each call, with the same content as getSelectedUris; placeholders
     * without a uri are skipped.
     */
    fun getPhotoUris(): ArrayList<Uri> {
        val photoUris = mutableListOf<Uri>()
        photoItems.forEach {
            it.uri?.let {
                photoUris.add(it)
            }
        }
        return ArrayList(photoUris)
    }

    /**
     * Sends one request for every pending task's photo id. The first call (false) handles the
     * response at once; later calls hold each response back 2 s before handling it, which spaces
     * the repeats. With tasks for 7 and 9, where the response marks 7 complete, the task for 7 is
     * removed and the next request asks for [9]. On error, every queried id is marked as failed
     * and no further poll is made.
     */
    fun pollAiScanTasks(fromLiveData: Boolean) {
        if (aiScanTasks.isEmpty()) {
            return
        }

        val photoIds = aiScanTasks.map { it.photoId }.toIntArray()

        // Query params are sorted by key; only String keys are accepted.
        val queryArgs = arrayOf<Any>("photoIds", photoIds)
        // The map is sorted by key through NaturalOrderComparator; here it holds the single
        // photoIds entry.
        val queryParams = TreeMap<String, Any>(NaturalOrderComparator())
        val key = queryArgs[0]
        val value = queryArgs[1]
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        queryParams[key] = value

        // In licensing, the request goes through ApiClient; otherwise it goes through
        // ApiProvider's client.
        val request = if (isLicensing) {
            ApiClient.getInstance().getAiQualityData(queryParams)
        } else {
            ApiProvider.apiClient().queryAiQualityData(queryParams)
        }
        request
            .delay(if (fromLiveData) 2000L else 0L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    response.forEach { aiQualityData ->
                        uploadInfos.firstOrNull { it.photoId() == aiQualityData.photoId }?.let {
                            it.aiQualityData = aiQualityData
                            publishAiResults(it)
                        }
                    }
                    // Completed tasks are removed before the non-empty check below, so the re-poll
                    // asks only for unfinished ones.
                    onAiScanCompleted(
                        response.filter { it.isAllCompleted(isLicensing) }.map { it.photoId }.toIntArray()
                    )
                    if (aiScanTasks.isNotEmpty()) {
                        pollAiScanTasks(true)
                    }
                },
                { error ->
                    aiErrorSubject.setValue(Unit)
                    // Marks every id that this request covered, not only the ones still pending.
                    markAiError(photoIds)
                })
            .also {
                disposables.add(it)
            }
    }

    /**
     * First removes the tasks for these ids, then logs one TimeOnUpload event per photo, with
     * formatted start and end times and the elapsed milliseconds. The upload is matched through
     * photoUploadResult.photo.id, and logging needs its uploadStartDate.
     */
    fun onAiScanCompleted(photoIds: IntArray) {
        val iterator = aiScanTasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // Every task with a listed id is removed, duplicates included.
            if (photoIds.firstOrNull { it == task.photoId } != null) {
                iterator.remove()
            }
        }
        for (photoId in photoIds) {
            val uploadInfo = uploadInfos.firstOrNull { it.photoUploadResult?.photo?.id == photoId }
            val eventParams = HashMap<String, Any>()
            if (uploadInfo == null) {
                return
            }
            val startDate = uploadInfo.uploadStartDate ?: return
            val endDate = Calendar.getInstance().time
            eventParams["startTime"] = DateFormats.formatDateTime(startDate)
            eventParams["endTime"] = DateFormats.formatDateTime(endDate)
            // Elapsed milliseconds: a start at 10:00:00 and an end at 10:00:42 give 42000.
            eventParams["timeOn"] = endDate.time - startDate.time
            eventParams["photoId"] = photoId
            AnalyticsTracker.logEvent("TimeOnUpload", null, eventParams, null)
        }
    }

    /** The AI scan of [photoIds] ended: their tasks are dropped (the callbacks' name for [onAiScanCompleted]). */
    fun removeScannedTasks(photoIds: IntArray) = onAiScanCompleted(photoIds)

    /**
     * Data that already exists is flagged with setError. An upload without data gets a default
     * AiQualityData, flagged the same way, so publishAiResults has something to show.
     */
    fun markAiError(photoIds: IntArray) {
        for (photoId in photoIds) {
            val uploadInfo = uploadInfos.firstOrNull { it.photoId() == photoId }
            uploadInfo?.let {
                val aiQualityData = it.aiQualityData
                if (aiQualityData != null) {
                    aiQualityData.setError()
                } else {
                    it.aiQualityData =
                        AiQualityData(
                            photoId,
                            KeywordAiData(),
                            AiQualityScoreData(),
                            CopyrightAiData(),
                            NsfwAiData(),
                            TitleAiData(),
                            QualityTierData(),
                            HumanAiData()
                        ).apply {
                            this.setError()
                        }
                }
                publishAiResults(it)
            }
        }
    }

    /**
     * Sets the progress to the AI progress plus 50, so an AI progress of 30 shows as 80. Once all
     * AI parts are complete, it merges the keywords, may fill the title, and notifies.
     */
    fun publishAiResults(uploadInfo: PhotoUploadInfo2) {
        val aiQualityData = uploadInfo.aiQualityData ?: return
        // The first half of the progress bar is the upload itself.
        uploadInfo.progress = aiQualityData.getProgress(isLicensing) + 50

        if (aiQualityData.isAllCompleted(isLicensing)) {
            val suggestedKeywords = ArrayList<KeywordItem>()
            // If the user already applied keywords, the AI ones become AI_SUGGESTED suggestions
            // and the user's list stays applied; otherwise the AI keywords are marked
            // AI_SUGGESTED_APPLIED.
            val keywordState =
                if (uploadInfo.keywords?.appliedKeywords?.isNotEmpty() == true) {
                    KeywordState.AI_SUGGESTED
                } else {
                    KeywordState.AI_SUGGESTED_APPLIED
                }

            uploadInfo.aiQualityData?.keywords?.result?.let {
                it.forEach { keyword ->
                    val isApplied = uploadInfo.keywords?.appliedKeywords?.find {
                        it.text == keyword
                    }?.let {
                        it.state = KeywordState.AI_SUGGESTED_APPLIED
                        true
                    } ?: false
                    if (!isApplied) {
                        suggestedKeywords.add(KeywordItem(keyword, keywordState))
                    }
                }
                // With no applied keywords, the AI keywords go into suggestedKeywords. Otherwise
                // the applied ones are kept and the AI ones are stored as
                // initialSuggestedKeywords.
                val keywordsHolder = if (keywordState == KeywordState.AI_SUGGESTED_APPLIED) {
                    KeywordsHolder(
                        appliedKeywords = emptyList(),
                        suggestedKeywords = suggestedKeywords,
                        initialSuggestedKeywords = emptyList()
                    )
                } else {
                    KeywordsHolder(
                        appliedKeywords = uploadInfo.keywords?.appliedKeywords!!,
                        suggestedKeywords = emptyList(),
                        initialSuggestedKeywords = suggestedKeywords
                    )
                }
                uploadInfo.keywords = keywordsHolder
                keywordsSubject.setValue(uploadInfo.getId() to keywordsHolder)
            }

            uploadInfo.aiQualityData?.title?.result?.let {
                // The AI title fills only an empty title, and only in licensing.
                if (isLicensing && uploadInfo.title.isNullOrEmpty()) {
                    uploadInfo.title = it
                    titleSubject.setValue(uploadInfo.getId() to it)
                }
            }
            notifyUploadChanged(uploadInfo)
            // Outside licensing, doneSubject fires for each completed upload. In licensing, every
            // publish, complete or not, emits this single upload on updatedUploadsSubject.
            if (!isLicensing) {
                doneSubject.setValue(uploadInfo)
            }
        }
        if (isLicensing) updatedUploadsSubject.setValue(listOf(uploadInfo))
    }

    fun countPendingPhotos(): Int {
        // Each upload reports its own pending count under the licensing flag; the counts are
        // summed.
        val count = uploadInfos.sumOf { it.countPending(isLicensing) }
        return count
    }

    /** [notifyUploadChanged] under the name the additional info screen calls. */
    fun updatePhotoUploadInfo(uploadInfo: PhotoUploadInfo2) = notifyUploadChanged(uploadInfo)

    fun notifyUploadChanged(uploadInfo: PhotoUploadInfo2) {
        // The changed upload goes to progressSubject first, then the recomputed pending count to
        // countSubject.
        progressSubject.setValue(uploadInfo)
        countSubject.setValue(countPendingPhotos())
    }

    companion object {
        /** The callbacks' name for [logUploadEvent]. */
        @JvmStatic
        fun logUploadStatus(isSuccess: Boolean) = logUploadEvent(isSuccess)

        @JvmStatic
        fun logUploadEvent(isSuccess: Boolean) {
            val eventValues = HashMap<String, Any>()
            // The status value is "success" or "fail", sent with the af_upload_photo event through
            // AppsFlyerLib.
            eventValues["af_upload_status"] = if (isSuccess) "success" else "fail"
            AppsFlyerLib.getInstance().logEvent(AppGlobals.getContext(), "af_upload_photo", eventValues)
        }
    }

    // The older exclusivity update handler's (ExclusivityUpdateHandler): whether a caller waits for the submitted
    // photo (and its licensing status) instead of the public feed, and the position of the photo it selects.
    var returnResult = false
    var includeLicensingStatus = false
    /**
     * Another alias of curPosition, like currentPosition, carouselCurPosition and licensingIndex,
     * but one that can also write it.
     */
    var selectedIndex: Int
        get() = curPosition
        set(value) {
            curPosition = value
        }

    // The uploads and the change notice under the names of the licensing details step's older binder
    // (app.upload2.UploadDetailsBinder).
    val photoUploadItems: ArrayList<PhotoUploadInfo2> get() = uploadInfos

    fun savePhotoUploadItem(uploadInfo: PhotoUploadInfo2) = notifyUploadChanged(uploadInfo)
}
