/*
 * Loads one licensing photo by id and handles the sending of its model and property releases. It
 * fetches release records, copies picked files and photos into local upload files, posts them, and
 * sends GraphQL mutations that update the model releases and the photo's licensing. Each Rx chain
 * runs on the io scheduler, delivers on the main thread and is added to disposables, which
 * onCleared clears while also stopping the upload manager. The release getters read feedbackCards,
 * syncReleases collects legacy ids from those getters and then calls updatePhotoLicensing, and
 * results reach the screens through the StateLiveData fields.
 */
package app.licensing

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.rx.ResponseCheck as ApiResponseHandler
import app.home.tabs.RxFunctionAdapter as PhotoFlatMapFunction
import app.home.tabs.RxFunctionAdapter as ReleaseFlatMapFunction
import api.ReleaseMapper
import app.graphql.operations.UpdateLicensingPhotosMutation
import app.graphql.operations.UpdateModelReleaseMutation
import app.callback.CallbackAction
import app.core.AppGlobals
import app.feed.images.UploadFiles
import app.gallery.detail.PairMapper
import app.gallery.detail.ItemPairComparator
import app.viewer.callbacks.StateLiveData
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import com.ixnoto.core.models.FeedbackType
import com.ixnoto.core.models.LicensingFeedbackCard
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.LicensingReUploadMetadataInput
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.graphql.type.UpdateLicensingPhotoInput
import com.ixnoto.core.graphql.type.UpdateLicensingReleaseInput
import com.ixnoto.core.graphql.type.UpdateModelReleasesInput
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.upload.UploadFileManager
import com.ixnoto.core.upload.UploadFileTask
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ixnoto.viewer.upload.UploadRequestBuilder
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * The init block below starts the photo fetch for id as soon as an instance is built, so a view
 * model exists only together with a request in flight.
 */
class ReleaseUploadViewModel(val id: Int) : ViewModel() {

    /** The licensing photo's id (the screens' name for [id]). */
    val photoId: Int get() = id
    companion object {
        @JvmStatic
        fun syncReleases(
            relViewModel: ReleaseUploadViewModel,
            isCMSUpdate: Boolean,
            updateCallback: (() -> Unit)? = null) {
            // Reads the photo from the current value of photoSubject; if no photo has arrived yet,
            // the whole method does nothing and sends no request.
            val photo = relViewModel.photoSubject.value?.extra as Photo?

            if (photo != null) {
                // Both id lists skip files whose legacyId is null or empty and keep duplicates, so
                // files with legacyIds "a", "", null and "b" give ["a", "b"].
                val modelReleaseIds = ArrayList<String>()
                val propertyReleaseIds = ArrayList<String>()
                val propertyReleaseFiles = relViewModel.getPropertyReleaseFiles()
                propertyReleaseFiles?.forEach { releaseFile ->
                    val releaseId = releaseFile.legacyId
                    if (!releaseId.isNullOrEmpty()) {
                        propertyReleaseIds.add(releaseId)
                    }
                }
                val modelReleaseFiles = relViewModel.getModelReleaseFiles()
                modelReleaseFiles?.forEach { releaseFile ->
                    val releaseId = releaseFile.legacyId
                    if (!releaseId.isNullOrEmpty()) {
                        modelReleaseIds.add(releaseId)
                    }
                }

                // Only a CHANGE_REQUIRED status sends the model release mutation; any other
                // status, and a photo without licensing, goes straight on to updatePhotoLicensing.
                when (photo.licensing?.status) {
                    LicensingPhotoStatus.CHANGE_REQUIRED -> {
                        // Under CHANGE_REQUIRED, a missing or empty model release list skips the
                        // mutation and leaves only the photo update below.
                        if (!modelReleaseFiles.isNullOrEmpty()) {
                            val emptyReleaseType = modelReleaseFiles.firstOrNull {
                                it.hasEmptyModelReleaseField()
                            }
                            // If any model release file lacks a field, the method returns here,
                            // before updatePhotoLicensing, so nothing is sent; with a null
                            // updateCallback this return is silent.
                            if (emptyReleaseType != null) {
                                updateCallback?.invoke()
                                return
                            } else {
                                val callback = ReleaseSyncCallback(
                                    relViewModel,
                                    photo,
                                    modelReleaseIds,
                                    propertyReleaseIds,
                                    true,
                                    isCMSUpdate
                                )
                                val repository = ApiClient.getInstance()
                                // Optional.Present sends gender, age and ethnicity even when one
                                // of them is null, so a null value goes to the server as an
                                // explicit null rather than being omitted.
                                val vars =
                                    UpdateModelReleaseMutation(
                                        Optional.Present(
                                            UpdateModelReleasesInput(
                                                Optional.Present(
                                                    modelReleaseFiles.filter { !it.legacyId.isNullOrEmpty() }.map {
                                                        // As in the id lists above, files with a null or
                                                        // empty legacyId are skipped, so the legacyId is
                                                        // always present at this point.
                                                        UpdateLicensingReleaseInput(
                                                            it.legacyId!!,
                                                            Optional.Present(it.gender),
                                                            Optional.Present(it.age),
                                                            Optional.Present(it.ethnicity)
                                                        )
                                                    }
                                                )
                                            )
                                        )
                                    )
                                // The first consumer passed to subscribe handles the mapped result
                                // and the second handles any error from the mutation, the check or
                                // the mapping.
                                val obs =
                                    RxUtils.toObservable(repository.client.mutation(vars).toFlow())
                                        .flatMap(ReleaseFlatMapFunction(4, ApiResponseHandler(repository, 4)))
                                        .flatMap(ReleaseFlatMapFunction(5, ReleaseMapper(11)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            UploadStatus(0, callback),
                                            UploadStatus(1, callback)
                                        )
                                // Because the subscription is only started here, control continues
                                // to updatePhotoLicensing at once, so the two mutations run
                                // without either waiting for the other.
                                relViewModel.disposables.add(obs)
                            }
                        }
                    }
                    else -> {}
                }
                // Reached for every status except the early return, with updateModel fixed to
                // true, so recognizablePeople is not added by this call.
                relViewModel.updatePhotoLicensing(
                    photo,
                    modelReleaseIds,
                    propertyReleaseIds,
                    true,
                    isCMSUpdate
                )
            }
        }
    }

    /**
     * Created on the first call to uploadReleaseFile and then reused for every later task;
     * onCleared stops its uploads if it was created.
     */
    var uploadManager: UploadFileManager? = null
    var modelUploadPending = false
    var propertyUploadPending = false
    var modelReleasesChanged = false
    var propertyReleasesChanged = false
    /**
     * Must be set before uploadPhoto, which returns without posting anything while it is null.
     */
    var uploadResult: PhotoUploadResult? = null
    /**
     * Holds the photo post's subscription on its own, in addition to its entry in disposables.
     */
    var uploadSubscription: Disposable? = null
    /**
     * The picked photo that uploadModel copies; while it is null, uploadModel does nothing.
     */
    var modelUri: Uri? = null
    var propertyUri: Uri? = null
    var uploading = false

    /** Sends the photo's releases (the companion's syncReleases); [updateCallback] runs when a model release lacks a field. */
    fun syncReleases(isCMSUpdate: Boolean, updateCallback: (() -> Unit)?) = Companion.syncReleases(this, isCMSUpdate, updateCallback)

    /** The observers' names for [uploadResult] and [uploading]. */
    var photoUploadResult: PhotoUploadResult?
        get() = uploadResult
        set(value) { uploadResult = value }
    val isUploading: Boolean get() = uploading

    /**
     * Taken once when the view model is built; uploadModel uses it both to create the upload file
     * and to copy into it.
     */
    val appContext = AppGlobals.getContext()
    /**
     * Every subscription made here is added to this container, so clearing it in onCleared cancels
     * pending fetches, copies, posts and mutations together.
     */
    val disposables = CompositeDisposable()
    val photoSubject = StateLiveData<StateResult<Photo>>()
    val modelReleaseSubject = StateLiveData<StateResult<*>>()
    val propertyReleaseSubject = StateLiveData<StateResult<*>>()
    val modelReleaseErrorSubject = StateLiveData<StateResult<*>>()
    val propertyReleaseErrorSubject = StateLiveData<StateResult<*>>()
    val uploadProgressSubject = StateLiveData<Any?>()
    val uploadStateSubject = StateLiveData<Any?>()
    val photoErrorSubject = StateLiveData<Boolean>()
    val licensingUpdateSubject = StateLiveData<StateResult<*>>()
    val releaseFileSubject = StateLiveData<List<LicensingRelease>>()
    val releaseStatusSubject = StateLiveData<List<LicensingRelease>>()
    val feedbackCardsSubject = StateLiveData<List<LicensingFeedbackCard>>()
    val releaseErrorSubject = StateLiveData<Any?>()
    /**
     * Extra licensing-update parameters; updatePhotoLicensing merges them in last, so they replace
     * any key it set itself.
     */
    val restClient = QueryMap()
    private val queryParams = TreeMap<String, Any?>(NaturalOrderComparator())

    /**
     * Shared source of the release file lists: the getters below and syncReleases read from it,
     * and uploadReleaseFile reposts it after marking a failure.
     */
    var feedbackCards: List<LicensingFeedbackCard> = ArrayList()

    // The names that the model release screen (licensing.tracking.LicensingModelReleaseRequiredFragment) uses.

    /** The licensing photo ([photoSubject]). */
    val photoData: StateLiveData<StateResult<Photo>> get() = photoSubject

    /** The photo's model releases ([releaseFileSubject]). */
    val modelReleasesData: StateLiveData<List<LicensingRelease>> get() = releaseFileSubject

    /** The opener's parameters of the licensing update ([restClient]'s). */
    var queryMap: QueryMap
        get() = restClient
        set(value) {
            // Copies the given entries into the existing restClient instead of replacing the
            // object, and clears it first so keys from an earlier map do not remain.
            restClient.params.clear()
            restClient.params.putAll(value.params)
        }

    /**
     * The fetched photo goes to PhotoComments kind 0 and a failure to kind 5, both on the main
     * thread.
     */
    init {
        val repository = ApiClient.getInstance()
        val photoObservable = repository.fetchLicensingPhoto(id.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observable = photoObservable.subscribe(
            PhotoComments(this, 0),
            PhotoComments(this, 5)
        )
        disposables.add(observable)
    }

    /**
     * Shared by the single UploadFileManager that uploadReleaseFile creates, so every release file
     * upload reports to the same listener.
     */
    val uploadListener = ReleaseFileUploadListener(this)

    /**
     * Clearing the subscriptions keeps late results from reaching a cleared view model; the upload
     * manager is stopped separately because its uploads are not Rx subscriptions.
     */
    override fun onCleared() {
        disposables.clear()
        uploadManager?.stopUploads()
    }

    /**
     * Looks up the release record by legacyId through the query for its type; the record goes to
     * CreateModelReleaseAdapter kind 1 and a failure to kind 2.
     */
    fun fetchRelease(licensingReleaseFile: LicensingReleaseFile) {
        val obs: Observable<out Any>
        when (licensingReleaseFile.releaseType) {
            ReleaseType.MODEL -> {
                val repository = ApiClient.getInstance()
                val args = TreeMap<String, Any?>(NaturalOrderComparator())
                args["legacyId"] = licensingReleaseFile.legacyId
                obs = repository.getModelReleaseByLegacyId(args)
            }
            ReleaseType.PROPERTY -> {
                val repository = ApiClient.getInstance()
                val args = TreeMap<String, Any?>(NaturalOrderComparator())
                args["legacyId"] = licensingReleaseFile.legacyId
                obs = repository.getPropertyReleaseByLegacyId(args)
            }
            else ->
                return
        }
        // A release type other than MODEL or PROPERTY has already returned above, so obs is always
        // assigned when this line runs.
        val obsFile = obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CreateModelReleaseAdapter(licensingReleaseFile, this, 1),
                CreateModelReleaseAdapter(licensingReleaseFile, this, 2)
            )
        disposables.add(obsFile)
    }

    /**
     * Copies the picked file into a fresh upload file while fetching the release of the same type
     * by filename, and combines the two results.
     */
    fun prepareReleaseUpload(context: Context, licensingReleaseFile: LicensingReleaseFile) {
        val uploadFile = UploadFiles.createUploadFile(context)
        val copyUrisObs = UploadFiles.copyUriToFileAsync(
            licensingReleaseFile.uri,
            uploadFile,
            context
        )

        // Any release type other than MODEL or PROPERTY returns in the else branch below without
        // subscribing to the copy or the fetch.
        val fetchObservable: Observable<out Any>

        when (licensingReleaseFile.releaseType) {
            ReleaseType.MODEL -> {
                val repository = ApiClient.getInstance()
                val args = TreeMap<String, Any?>(NaturalOrderComparator())
                args["filename"] = licensingReleaseFile.filename
                fetchObservable = repository.getModelReleaseByFilename(args)
            }
            ReleaseType.PROPERTY -> {
                val repository = ApiClient.getInstance()
                val args = TreeMap<String, Any?>(NaturalOrderComparator())
                args["filename"] = licensingReleaseFile.filename
                fetchObservable = repository.getPropertyReleaseByFilename(args)
            }
            else ->
                return
        }

        // zip emits only after both the copy and the fetch have emitted, pairing their first
        // items, and an error from either one ends the chain at CreateModelReleaseAdapter kind 0.
        val obs = Observable.zip(copyUrisObs, fetchObservable, PairMapper(ItemPairComparator(1) as Function2<Any, Any, Any>, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val modelRelObs = obs.subscribe(
            RxFunctionAdapter(0, CallbackAction(licensingReleaseFile, this, context, 1)),
            CreateModelReleaseAdapter(licensingReleaseFile, this, 0)
        )

        disposables.add(modelRelObs)
    }

    /**
     * Only the first card with the ADD_MODEL_RELEASE type counts; a missing card gives null, which
     * callers treat as having no model releases.
     */
    fun getModelReleaseFiles(): List<LicensingReleaseFile>? =
        feedbackCards.firstOrNull {
            it.feedbackType == FeedbackType.ADD_MODEL_RELEASE
        }?.licensingReleaseFiles

    fun getPropertyReleaseFiles(): List<LicensingReleaseFile>? =
        feedbackCards.firstOrNull {
            it.feedbackType == FeedbackType.ADD_PROPERTY_RELEASE
        }?.licensingReleaseFiles

    /** The files of the model release card, editable (the status screen appends picked files to it). */
    @get:JvmName("modelReleaseFileList")
    val modelReleaseFiles: MutableList<LicensingReleaseFile>?
        get() = feedbackCards.firstOrNull { it.feedbackType == FeedbackType.ADD_MODEL_RELEASE }?.licensingReleaseFiles

    /**
     * The JvmName keeps these property getters from clashing with getModelReleaseFiles and
     * getPropertyReleaseFiles, which would otherwise share the same JVM name and signature.
     */
    @get:JvmName("propertyReleaseFileList")
    val propertyReleaseFiles: MutableList<LicensingReleaseFile>?
        get() = feedbackCards.firstOrNull { it.feedbackType == FeedbackType.ADD_PROPERTY_RELEASE }?.licensingReleaseFiles

    /**
     * True when at least one model release file is ACTIVATED; false when the card is missing or
     * its list is empty.
     */
    fun hasActiveModelRelease(): Boolean =
        getModelReleaseFiles()?.firstOrNull {
            it.state == LicensingReleaseFile.State.ACTIVATED
        } != null

    fun hasActivePropertyRelease(): Boolean =
        getPropertyReleaseFiles()?.firstOrNull {
            it.state == LicensingReleaseFile.State.ACTIVATED
        } != null

    /** The observers' names for [hasActiveModelRelease] and [hasActivePropertyRelease]. */
    fun isModelReleaseActivated(): Boolean = hasActiveModelRelease()

    fun isPropertyReleaseActivated(): Boolean = hasActivePropertyRelease()

    /** Sends the releases as they stand (the re-upload's last step), without the empty-field callback. */
    fun submitApprovedReleases(isCMSUpdate: Boolean) = syncReleases(isCMSUpdate, null)

    /** The local copy of the re-uploaded photo (set by PhotoComments kind 4, posted by [uploadPhoto]). */
    lateinit var uniqueImageUri: Uri

    /** Copies the picked photo ([modelUri]) to a file of its own: its uri goes to PhotoComments kind 4, a failure to kind 6. */
    fun uploadModel() {
        // Each call creates a new upload file, so repeated calls copy the photo into separate
        // files.
        val uri = modelUri ?: return
        disposables.add(UploadFiles.copyUriToFileAsync(uri, UploadFiles.createUploadFile(appContext), appContext)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PhotoComments(this, 4), PhotoComments(this, 6)))
    }

    /**
     * Posts the copied photo to the presigned post of [uploadResult]: the percentage sent goes to
     * [uploadStateSubject], the response to PhotoComments kind 2, a failure to kind 3.
     */
    fun uploadPhoto() {
        // Progress is posted as a whole percentage, with written multiplied by 100 before the
        // division: 512 of 2048 bytes gives 51200 / 2048 = 25, and a total of 0 or less posts
        // nothing.
        val result = uploadResult ?: return
        val request = UploadRequestBuilder(result) { written, total ->
            if (total > 0) uploadStateSubject.postValue(StateResult.ofProgress<Int>((written * 100 / total).toInt()))
        }
        // The request is built inside fromCallable, so reading uniqueImageUri before it is set
        // throws on the io thread and reaches kind 3, as does any non-successful response, which
        // map turns into an IOException carrying the status code.
        val subscription = Observable.fromCallable { request.uploadImage(uniqueImageUri).execute() }
            .map { response -> if (response.isSuccessful) response else throw IOException("Photo upload failed: ${response.code()}") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PhotoComments(this, 2), PhotoComments(this, 3))
        uploadSubscription = subscription
        disposables.add(subscription)
    }

    /**
     * Sends a single UpdateLicensingPhotosMutation for the photo, built from a sorted parameter
     * map that restClient may extend or override.
     */
    fun updatePhotoLicensing(
        photo: Photo,
        modelIds: ArrayList<String>,
        propertyIds: ArrayList<String>,
        updateModel: Boolean,
        isCMSUpdate: Boolean
    ) {
        // An empty id list falls back to the ids already on the photo's licensing: with no new
        // legacy ids and existing model releases 12 and 15, ["12", "15"] is sent.
        val modelReleaseIds = if (modelIds.isEmpty())
            photo.licensing?.modelReleases?.map { it.id.toString() } ?: listOf()
        else
            modelIds

        val propertyReleaseIds = if (propertyIds.isEmpty())
            photo.licensing?.propertyReleases?.map { it.id.toString() } ?: listOf()
        else
            propertyIds

        val params = TreeMap<String, Any?>(NaturalOrderComparator()).apply {
            put("licensingId", photo.id)
            put("modelReleaseIds", modelReleaseIds)
            put("propertyReleaseIds", propertyReleaseIds)
            // recognizablePeople is added only when updateModel is false, and its presence makes
            // both release id lists go out empty.
            if (!updateModel) {
                put("recognizablePeople", false)
            }
            put("submitToCms", isCMSUpdate)
            // Because restClient is merged last, its "submitToCms" set to true overrides an
            // isCMSUpdate of false, and a "recognizablePeople" entry from it also empties the id
            // lists.
            if (!restClient.isEmpty()) {
                putAll(restClient.params)
            }
        }

        val repository = ApiClient.getInstance()
        // Release ids are only sent when recognizable people is not set
        val hasRecognizablePeople = params.containsKey("recognizablePeople")
        val mutation = UpdateLicensingPhotosMutation(
            listOf(
                UpdateLicensingPhotoInput(
                    params["licensingId"].toString(),
                    if (!hasRecognizablePeople && params.containsKey("modelReleaseIds")) {
                        // The values under the release id keys must be collections of strings,
                        // because they are cast without a check and copied into a new list.
                        Optional.Present(ArrayList(params["modelReleaseIds"] as Collection<String>))
                    } else {
                        Optional.Present(ArrayList<String>())
                    },
                    if (!hasRecognizablePeople && params.containsKey("propertyReleaseIds")) {
                        Optional.Present(ArrayList(params["propertyReleaseIds"] as Collection<String>))
                    } else {
                        Optional.Present(ArrayList<String>())
                    },
                    if (params.containsKey("fileName") &&
                        params.containsKey("height") &&
                        params.containsKey("width")) {
                        // Re-upload metadata is sent only when fileName, width and height are all
                        // present; width and height go through toString().toInt(), so either 1080
                        // or "1080" gives 1080, and a non-numeric value throws.
                        Optional.Present(
                            LicensingReUploadMetadataInput(
                                params["fileName"].toString(),
                                params["width"].toString().toInt(),
                                params["height"].toString().toInt()
                            )
                        )
                    } else {
                        Optional.Absent
                    },
                    Optional.Present(
                        if (params.containsKey("submitToCms")) {
                            params["submitToCms"] as Boolean
                        } else {
                            false
                        }
                    ),
                    if (hasRecognizablePeople) {
                        Optional.Present(params["recognizablePeople"] as Boolean)
                    } else {
                        Optional.Absent
                    },
                    Optional.Absent,
                    Optional.Present(false)
                )
            )
        )

        // The mapped result goes to PhotoUpdateCallback kind 0 and a failure to kind 1, each given
        // isCMSUpdate.
        val editPhotoObs =
            RxUtils.toObservable(repository.client.mutation(mutation).toFlow())
                .flatMap(PhotoFlatMapFunction(25, ApiResponseHandler(repository, 0)))
                .flatMap(PhotoFlatMapFunction(26, ReleaseMapper(7)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PhotoUpdateCallback(isCMSUpdate, this, 0),
                    PhotoUpdateCallback(isCMSUpdate, this, 1)
                )

        disposables.add(editPhotoObs)
    }

    /**
     * An upload needs a private uri, a target url and a non-empty legacyId; the legacyId also
     * serves as the task's key.
     */
    fun uploadReleaseFile(context: Context, licensingReleaseFile: LicensingReleaseFile) {
        val uri = licensingReleaseFile.privateUri
        val url = licensingReleaseFile.url
        val legacyId = licensingReleaseFile.legacyId

        if (uri != null && url != null && !legacyId.isNullOrEmpty()) {
            if (uploadManager == null) {
                uploadManager = UploadFileManager(context, uploadListener)
            }
            // The parameter map is copied into a LinkedHashMap, which keeps its order and
            // separates the task from later changes to the file's own map.
            val task = UploadFileTask(
                legacyId as String,
                uri!!,
                url!!,
                LinkedHashMap(licensingReleaseFile.parameterMap)
            )

            uploadManager?.startUploads(listOf(task))
        } else {
            // Without the needed data the file is marked as failed with its progress reset, and
            // the card list is set again so observers redraw it.
            licensingReleaseFile.state = LicensingReleaseFile.State.UPLOAD_FAILED
            licensingReleaseFile.progress = 0L
            feedbackCardsSubject.value = feedbackCards
        }
    }
}
