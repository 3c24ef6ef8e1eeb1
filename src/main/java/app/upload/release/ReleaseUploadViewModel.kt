/*
 * Holds the release state of a batch of photos being uploaded and runs the network work behind it.
 * A picked release file goes through prepareRelease, which copies the file and fetches its release
 * by filename side by side; fetchReleaseByLegacyId looks a release up again, and
 * ReleaseStatusCallback maps the emitted ReleaseStatus; startUpload hands the file to a lazily
 * created UploadFileManager. Results reach the UI through the ObservableValue fields, with
 * subscriptions observing on the main thread, and every subscription joins one CompositeDisposable
 * that onCleared disposes after stopping uploads.
 */
package app.upload.release

import android.content.Context
import app.core.AppGlobals
import androidx.lifecycle.ViewModel
import app.callback.CallbackAction
import app.dispatch4.CallbackDispatcher
import app.explore.RxFunctionAdapter
import app.feed.images.UploadFiles
import app.gallery.detail.ItemPairComparator
import app.gallery.detail.PairMapper
import app.graphql.operations.ApiClient
import app.viewer.callbacks.ObservableValue
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.upload.UploadFileManager
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.google.gson.Gson
import ui.ServiceLocator
import java.util.Collections
import java.util.TreeMap
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ReleaseUploadViewModel(uploadPhotoInfoList: ArrayList<PhotoUploadInfo2>) : ViewModel() {

    /**
     * Exposed as a read-only List; collectUploadedItems walks it on every call.
     */
    val uploadPhotoInfoList: List<PhotoUploadInfo2> = uploadPhotoInfoList

    /**
     * Reading it before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var curPhotoUploadItem: PhotoUploadInfo2

    /**
     * Created on the first startUpload call that passes validation and reused after that;
     * onCleared stops its uploads only if it exists.
     */
    private var uploadManager: UploadFileManager? = null

    private val disposables = CompositeDisposable()

    val uploadProgressLiveData = ObservableValue<List<LicensingReleaseInfo>>()

    val releaseStateLiveData = ObservableValue<List<LicensingReleaseInfo>>()

    val releaseInfoLiveData = ObservableValue<LicensingReleaseInfo>()

    val canReleaseLiveData = ObservableValue<Boolean>()

    /** The current photo's model releases (the release screen's upper list). */
    val modelReleaseList get() = uploadProgressLiveData

    /** The current photo's property releases (the lower list). */
    val propertyReleaseList get() = releaseStateLiveData

    /** True while a picked release file is being prepared. */
    val isLoading = ObservableValue<Boolean>()

    /**
     * Handed to the UploadFileManager as its listener, with this view model as owner.
     */
    private val uploadListener =
            CallbackDispatcher(17, this)

    /**
     * The safe call skips stopUploads when no upload was ever started; disposing drops the pending
     * fetch, prepare and update subscriptions so their callbacks no longer run.
     */
    override fun onCleared() {
        uploadManager?.stopUploads()
        disposables.dispose()
    }

    fun fetchReleaseByLegacyId(releaseInfo: LicensingReleaseInfo) {
        val variables = TreeMap<String, Any?>(NaturalOrderComparator())
        variables["legacyId"] = releaseInfo.legacyReleaseId
        // Model releases go through ServiceLocator's client and property releases through
        // ApiClient.getInstance(); any other type returns with no request and no status change.
        val fetchRelease =
                when (releaseInfo.type) {
                    ReleaseType.MODEL ->
                        ServiceLocator.getApiClient().getModelReleaseByLegacyId(variables)

                    ReleaseType.PROPERTY ->
                        ApiClient.getInstance().getPropertyReleaseByLegacyId(variables)

                    else -> return
                }
        // A success passes the emitted ReleaseStatus to ReleaseStatusCallback mode 1, and an error
        // goes to mode 2, which marks ACTIVATE_FAILED; ConsumerAdapter wraps both as Consumers.
        val downloadRelease = fetchRelease
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsumerAdapter(0, ReleaseStatusCallback(releaseInfo, this, 1)),
                        ConsumerAdapter(1, ReleaseStatusCallback(releaseInfo, this, 2)))
        disposables.add(downloadRelease)
    }

    fun prepareRelease(ctx: Context, releaseInfo: LicensingReleaseInfo) {
        // Copying the picked uri into a new upload file and fetching the release by filename are
        // combined below, so the result waits for one item from each source.
        val copyStream = UploadFiles.copyUriToFileAsync(releaseInfo.uri,
                UploadFiles.createUploadFile(ctx), ctx)
        val variables = TreeMap<String, Any?>(NaturalOrderComparator())
        variables["filename"] = releaseInfo.filename
        val fetchRelease =
                when (releaseInfo.type) {
                    ReleaseType.MODEL ->
                        ServiceLocator.getApiClient().getModelReleaseByFilename(variables)

                    ReleaseType.PROPERTY ->
                        ApiClient.getInstance().getPropertyReleaseByFilename(variables)

                    else -> return
                }
        // If either source errors, zip errors and ReleaseStatusCallback mode 0 marks
        // CREATE_FAILED; the zipped pair goes to CallbackAction with id 8 through
        // RxFunctionAdapter.
        val prepareRelease =
                Observable.zip(copyStream, fetchRelease, PairMapper(ItemPairComparator(5) as Function2<Any, Any, Any>, 3))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxFunctionAdapter(28,
                                CallbackAction(releaseInfo, this, ctx, 8)),
                                RxFunctionAdapter(29, ReleaseStatusCallback(releaseInfo, this, 0)))
        disposables.add(prepareRelease)
    }

    /** Prepares the picked release file [releaseInfo]: copies it and creates its release. */
    fun fetchUploadedPhoto(ctx: Context, releaseInfo: LicensingReleaseInfo) = prepareRelease(ctx, releaseInfo)

    /**
     * Saves the gender, age and ethnicity of every model release of [uploadInfos]; [listener] gets
     * true when they were saved, false when the request failed.
     */
    fun updateModelRelease(uploadInfos: List<PhotoUploadInfo2>, listener: (Any?) -> Unit) {
        // Only model releases with a non-empty legacyReleaseId are sent, and photos whose
        // modelReleases is null add none; an empty list is still passed to updateModelReleases.
        val releases = uploadInfos.flatMap { it.modelReleases.orEmpty() }.filter { !it.legacyReleaseId.isNullOrEmpty() }
        disposables.add(ApiClient.getInstance().updateModelReleases(releases)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener(true) }, { error -> AppGlobals.reportException(error); listener(false) }))
    }

    /**
     * Builds a new list on each call, in photo order, with each photo's model releases before its
     * property releases; null lists are skipped.
     */
    fun collectUploadedItems() : ArrayList<LicensingReleaseInfo> {
        val uploadedPhotoList = ArrayList<LicensingReleaseInfo>()
        for (elem in uploadPhotoInfoList) {
            elem.modelReleases?.let {
                uploadedPhotoList.addAll(it)
            }
            elem.propertyReleases?.let {
                uploadedPhotoList.addAll(it)
            }
        }
        return uploadedPhotoList
    }

    fun startUpload(ctx: Context, releaseInfo: LicensingReleaseInfo) {
        val uriLocal = releaseInfo.privateUri
        val licensingReleaseResult = releaseInfo.licensingReleaseResult
        val licenseInfo = licensingReleaseResult?.mediaDirectUpload
        val url = licenseInfo?.url
        val legacyReleaseId = releaseInfo.legacyReleaseId
        // Any missing piece (private uri, direct-upload url or legacy id) marks the release
        // UPLOAD_FAILED with progress 0 and publishes it without touching the upload manager.
        if (uriLocal == null || url == null || legacyReleaseId.isNullOrEmpty()) {
            releaseInfo.status = PhotoReleaseStatus.UPLOAD_FAILED
            releaseInfo.uploadProgress = 0
            releaseInfoLiveData.setValue(releaseInfo)
            return
        }
        if (null == uploadManager) {
            uploadManager = UploadFileManager(ctx, uploadListener)
        }
        val mapOfFields = licenseInfo?.fields?.let {
            // The fields value is parsed as JSON into a String-to-String map.
            Gson().fromJson<Map<String, String>>(it, StringMapTypeToken().type)
        }
        // The parsed fields are copied into a LinkedHashMap and handed to UploadFileTask together
        // with the legacy id, the local uri and the url.
        val uploadTasks = LinkedHashMap<String, String>(mapOfFields!!)
        val uploadTask = UploadFileTask(legacyReleaseId, uriLocal, url, uploadTasks)
        // Each call starts exactly one task, wrapped in a single-element list.
        uploadManager?.startUploads(Collections.singletonList(uploadTask))
    }

}
