/*
 * A callback whose type selects a handler that drives the AI-quality scan and the upload-quota
 * state of PhotoUploadViewModel2. Type 0 marks the AI scan as loading. Type 1 either finishes at
 * once for licensing uploads or fetches the photos by id on an IO thread and passes the outcome to
 * UploadItemsLambda types 3 and 4 on the main thread. Type 2 applies poll results, counts down
 * each photo's remaining tries, then polls again. Types 3 and 4 publish the quota state or its
 * failure, type 5 handles a failed AI fetch, type 6 sets the photo-added flag, and any other type
 * reports an AI error.
 */
package com.ixnoto.viewer.upload

import app.graphql.operations.ApiClient
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.aiquality.AiQualityData
import com.ixnoto.core.models.aiquality.AiScanTask
import com.ixnoto.core.models.aiquality.QualityTierData
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import app.core.AppGlobals
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

class UploadViewModelLambda(
    @JvmField val viewModel: PhotoUploadViewModel2,
    // Selects which callback body runs.
    @JvmField val type: Int
) : (Any?) -> Unit {

    private fun handle(obj: Any?) {
        when (type) {
            0 -> {
                val photoUploadViewModel = viewModel
                photoUploadViewModel.aiErrorSubject.setValue(0)
                photoUploadViewModel.aiStatusSubject.setValue(StateResult.loading(null))
            }
            1 -> {
                val photoUploadViewModel = viewModel
                val uploadItems = obj as List<PhotoUploadInfo2>
                // Licensing uploads skip the photo fetch: they publish 100 and success with the
                // passed items, then log the af_submit_licensing event.
                if (photoUploadViewModel.isLicensing) {
                    photoUploadViewModel.aiErrorSubject.setValue(100)
                    photoUploadViewModel.aiStatusSubject.setValue(StateResult.success(uploadItems))
                    AppsFlyerLib.getInstance().logEvent(AppGlobals.getContext(), "af_submit_licensing", null)
                } else {
                    // The ids come from every entry in uploadInfos, not from the obj list.
                    val photoIds = photoUploadViewModel.uploadInfos.map { it.photoId() }
                    // Lazily create the shared API client.
                    if (ApiClient.instance == null) {
                        synchronized(ApiClient::class.java) {
                            if (ApiClient.instance == null) {
                                ApiClient.instance = ApiClient()
                            }
                        }
                    }
                    val apiClient = ApiClient.instance!!
                    val queryParams = arrayOf<Any?>("photoIds", photoIds.toList())
                    // The map ends up holding one entry, photoIds mapped to the id list, so the
                    // comparator's ordering has no effect here.
                    val treeMap = TreeMap<String, Any?>(NaturalOrderComparator())
                    val key = queryParams[0]
                    val value = queryParams[1]
                    if (key is String) {
                        treeMap[key] = value
                        // Success goes through adapter type 15 to UploadItemsLambda type 3, and
                        // errors go through adapter type 16 to type 4. The adapter's accept calls
                        // the wrapped lambda whatever its type.
                        val disposable = apiClient.getPhotos(treeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FunctionAdapter2(15, UploadItemsLambda(photoUploadViewModel, uploadItems, 3)), FunctionAdapter2(16, UploadItemsLambda(photoUploadViewModel, uploadItems, 4)))
                        // The subscription is kept in the view model's disposables alongside its
                        // other subscriptions.
                        photoUploadViewModel.disposables.add(disposable)
                        // The status is logged as soon as the request is subscribed, before any
                        // response arrives.
                        PhotoUploadViewModel2.logUploadStatus(true)
                    } else {
                        throw IllegalArgumentException("QueryMap keys only support the String type")
                    }
                }
            }
            2 -> {
                val photoUploadViewModel = viewModel
                val aiResults = obj as List<AiQualityData>
                for (aiQualityData in aiResults) {
                    val photoUploadInfo2 = photoUploadViewModel.uploadInfos.firstOrNull { it.photoId() == aiQualityData.photoId }
                    if (photoUploadInfo2 != null) {
                        photoUploadInfo2.aiQualityData = aiQualityData
                        photoUploadViewModel.publishAiResults(photoUploadInfo2)
                    }
                    // A result that is not complete uses up one try. With remainTimes 1 the count
                    // drops to 0, and the photo is marked as an AI error and its task removed.
                    // With 3 it drops to 2 and the photo keeps polling. A photo with no task
                    // counts as 0 and fails at once.
                    if (!aiQualityData.isAllCompleted(photoUploadViewModel.isLicensing)) {
                        val aiScanTask: AiScanTask? = photoUploadViewModel.aiScanTasks.firstOrNull { it.photoId == aiQualityData.photoId }
                        if (aiScanTask != null) {
                            aiScanTask.remainTimes = aiScanTask.remainTimes - 1
                        }
                        val remainTimes = aiScanTask?.remainTimes ?: 0
                        if (remainTimes <= 0) {
                            photoUploadViewModel.markAiError(intArrayOf(aiQualityData.photoId))
                            photoUploadViewModel.removeScannedTasks(intArrayOf(aiQualityData.photoId))
                        } else if (photoUploadViewModel.isLicensing) {
                            val qualityTier: QualityTierData? = aiQualityData.qualityTier
                            if (qualityTier?.result == QualityTierType.NOT_MEET) {
                                photoUploadViewModel.markAiError(intArrayOf(aiQualityData.photoId))
                                photoUploadViewModel.removeScannedTasks(intArrayOf(aiQualityData.photoId))
                            }
                        }
                    } else {
                        // A completed result only drops its task, with no error.
                        photoUploadViewModel.removeScannedTasks(intArrayOf(aiQualityData.photoId))
                    }
                }
                // pollAiScanTasks is called with true after every batch, while UploadItemsLambda
                // type 0 calls it with false.
                photoUploadViewModel.pollAiScanTasks(true)
            }
            3 -> {
                val photoUploadViewModel = viewModel
                val membership = obj as Membership
                val isTrial = membership.paymentStatus == MembershipPaymentStatus.TRIAL
                val isBasic = MembershipTier.BASIC.rawValue == membership.tier
                // True only for a non-trial basic membership whose upload quota is 0.
                val quotaReached = !isTrial && isBasic && membership.uploadQuota == 0
                // The emitted pair holds the quota flag and the membership's refreshUploadQuotaAt
                // value.
                photoUploadViewModel.progressSubject.setValue(StateResult.success(Pair(quotaReached, membership.refreshUploadQuotaAt)))
            }
            4 -> {
                val th = obj as Throwable
                val photoUploadViewModel = viewModel
                AppGlobals.reportException(th)
                // The exception is reported first, then an error state with null data is emitted.
                photoUploadViewModel.progressSubject.setValue(StateResult.error<Any?>(null))
            }
            5 -> {
                val th = obj as Throwable
                val photoUploadViewModel = viewModel
                photoUploadViewModel.aiErrorSubject.setValue(-1)
                photoUploadViewModel.aiStatusSubject.setValue(StateResult.error<Any?>(null))
                AppGlobals.reportException(th)
                // The false status is logged only for non-licensing uploads, matching type 1,
                // which logs true only on that path.
                if (!photoUploadViewModel.isLicensing) {
                    PhotoUploadViewModel2.logUploadStatus(false)
                }
            }
            6 -> {
                viewModel.photoAddedSubject.setValue(true)
            }
            else -> {
                // This branch handles type 7 and any other value, and it ignores obj.
                viewModel.aiErrorSubject.setValue(-1)
            }
        }
    }

    override fun invoke(obj: Any?) {
        when (type) {
            // Every type, listed or not, reaches handle.
            0, 1, 2, 3, 4, 5, 6, 7 -> handle(obj)
            else -> handle(obj)
        }
    }
}
