package app.upload.release

import android.content.Context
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

class ReleaseUploadViewModel(uploadPhotoInfoList: ArrayList<PhotoUploadInfo2>) : ViewModel() {

    val uploadPhotoInfoList: List<PhotoUploadInfo2> = uploadPhotoInfoList

    lateinit var curPhotoUploadItem: PhotoUploadInfo2

    private var uploadManager: UploadFileManager? = null

    private val disposables = F8.b_2()

    private val uploadProgressLiveData = ObservableValue<PhotoUploadInfo2>()

    private val releaseStateLiveData = ObservableValue<PhotoReleaseStatus>()

    val releaseInfoLiveData = ObservableValue<LicensingReleaseInfo>()

    val canReleaseLiveData = ObservableValue<Boolean>()

    private val uploadListener =
            CallbackDispatcher(17, this)

    /**
     * Stops any running upload and disposes pending fetches so no callback reaches a cleared
     * model.
     */
    override fun onCleared() {
        uploadManager?.stopUploads()
        disposables.d()
    }

    fun fetchReleaseByLegacyId(releaseInfo: LicensingReleaseInfo) {
        // Variables use natural key ordering, so the same inputs always build the same map.
        val variables = TreeMap<String, Any?>(NaturalOrderComparator())
        variables["legacyId"] = releaseInfo.legacyReleaseId
        val fetchRelease =
                when (releaseInfo.type) {
                    ReleaseType.MODEL ->
                        ServiceLocator.getApiClient().getModelReleaseByLegacyId(variables)

                    ReleaseType.PROPERTY ->
                        ApiClient.getInstance().getPropertyReleaseByLegacyId(variables)

                    else -> return
                }
        // Work runs on a background scheduler; results are delivered on the observer scheduler,
        // where the live values are set.
        val downloadRelease = fetchRelease
                .subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())
                .subscribe(ConsumerAdapter(0, ReleaseStatusCallback(releaseInfo, this, 1)),
                        ConsumerAdapter(1, ReleaseStatusCallback(releaseInfo, this, 2)))
        disposables.c(downloadRelease)
    }

    fun prepareRelease(ctx: Context, releaseInfo: LicensingReleaseInfo) {
        // The copy is created before the type check, so an unsupported type still writes the local
        // file.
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
        // Zip waits for both the file copy and the release lookup; if either fails the error
        // callback marks CREATE_FAILED.
        val prepareRelease =
                D8.l_2.zip(copyStream, fetchRelease, PairMapper(ItemPairComparator(5), 3))
                        .subscribeOn(Y8.e_2.c)
                        .observeOn(E8.b_2.a())
                        .subscribe(RxFunctionAdapter(28,
                                CallbackAction(releaseInfo, this, ctx, 8)),
                                RxFunctionAdapter(29, ReleaseStatusCallback(releaseInfo, this, 0)))
        disposables.c(prepareRelease)
    }

    /**
     * Gathers model and property releases of every photo; photos with null lists add nothing, so
     * an empty input returns an empty list.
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
        // Without a local file, upload URL or non-empty legacy id the upload cannot start, so the
        // release is marked failed with progress reset to 0.
        if (uriLocal == null || url == null || legacyReleaseId.isNullOrEmpty()) {
            releaseInfo.status = PhotoReleaseStatus.UPLOAD_FAILED
            releaseInfo.uploadProgress = 0
            releaseInfoLiveData.j(releaseInfo)
            return
        }
        // The manager is made once and reused, so later uploads share the same listener.
        if (null == uploadManager) {
            uploadManager = UploadFileManager(ctx, uploadListener)
        }
        val mapOfFields = licenseInfo?.fields?.let {
            Gson().fromJson<Map<String, String>>(it, StringMapTypeToken().type)
        }
        // Fails with a NullPointerException when the upload info has no fields; the copy keeps the
        // parsed field order.
        val uploadTasks = LinkedHashMap<String, String>(mapOfFields!!)
        // The legacy release id serves as the task key for this single upload.
        val uploadTask = UploadFileTask(legacyReleaseId, uriLocal, url, uploadTasks)
        uploadManager?.startUploads(Collections.singletonList(uploadTask))
    }

}
