/*
 * Click listener that does one of two jobs chosen by action, casting its two extra arguments to
 * the types that job needs. Action 0 takes an AppUpdateActivity and an AppUpdateInfo and restarts
 * the update flow with the activity's stored type and request code. Any other action takes a
 * ReportContentFragment and a ReportReason, packs the user id, reason and reason text into a map,
 * and sends the flag mutation that matches the fragment's content type, keeping the subscription
 * on the fragment.
 */
package app.update

import app.home.tabs.RxFunctionAdapter as ConsumerAdapter
import android.content.DialogInterface
import app.graphql.operations.ApiClient
import app.rx.ResponseCheck as ClientFunction
import app.rx.ResponseCheck as ClientResultFunction
import app.graphql.operations.ReportGalleryMutation as FlagGalleryMutation
import app.graphql.operations.ReportPhotoMutation as FlagPhotoMutation
import app.graphql.operations.ReportUserMutation as FlagUserMutation
import api.ResponseFunction
import api.ResponseFunction as ResultFunction
import app.rx.RxStep as RxFunctionAdapter
import app.rx.RxStep as RxFunctionWrapper
import app.graphql.operations.ApiClient as ApiClientHolder
import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.core.models.ReportReason
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.graphql.type.FlagGalleryInput
import com.ixnoto.core.graphql.type.FlagPhotoInput
import com.ixnoto.core.graphql.type.FlagUserInput
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.upload.UploadRxFunction
import report.ReportContentType
import java.util.TreeMap
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A wrong pairing of action and arguments throws ClassCastException on click.
 */
class DialogClickHandler(val action: Int, val anyVar: Any, val anyVar1: Any): DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface, p1: Int) {
    if(this.action == 0){
        (anyVar as AppUpdateActivity).also { appUpdateActivity ->
            (anyVar1 as AppUpdateInfo).also { appUpdateInfo ->
                (appUpdateActivity).updatePriority?.also { priority ->
                    appUpdateActivity.updateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        priority,
                        appUpdateActivity,
                        appUpdateActivity.requestCode
                    )
                }
                // The dialog is dismissed even when updatePriority is null and no flow starts.
                p0.dismiss()
            }
        }
    } else {
        (anyVar as ReportContentFragment).also { fragment ->
            (anyVar1 as ReportReason).also { reason ->
                (fragment).also {
                    // Query parameters given as alternating keys and values.
                    val keysAndValues = arrayOf<Any?>(
                        "useId", it.userId,
                        "reason", reason.reason,
                        "reasonDetails", it.resources.getString(reason.stringResourceId)
                    )
                    // The TreeMap orders its keys by the given comparator, not by insertion.
                    val queryParams = TreeMap<String, Any?>(NaturalOrderComparator())
                    // Steps over indices 0, 2 and 4, so the six entries give three key and value
                    // pairs; a repeated key would overwrite the earlier value.
                    for (index in 0 until 6 step 2) {
                        val key = keysAndValues[index]
                        val value = keysAndValues[index + 1]
                        if (key !is String) {
                            throw IllegalArgumentException("QueryMap keys only support the String type")
                        }
                        queryParams[key] = value
                    }

                    // Each branch reads its inputs back from the map. toString turns a null user
                    // id or text into the string "null", while the Int cast throws if the reason
                    // is null or not an Int.
                    val observable = when (fragment.contentType) {
                        ReportContentType.USER -> {
                            val client = ApiClientHolder.instance()
                            val userId = queryParams["useId"].toString()
                            val reasonCode = queryParams["reason"] as Int
                            val reasonDetails = queryParams["reasonDetails"].toString()
                            val input = FlagUserInput(userId, reasonCode, Optional.Present(reasonDetails))
                            // The mutation's flow becomes an Observable, and each emission passes
                            // through two flatMap steps before reaching the subscriber.
                            RxUtils.toObservable(client.graphQLClient().mutation(FlagUserMutation(input)).toFlow())
                                .flatMap(RxFunctionWrapper(6, ClientResultFunction(client, 5)))
                                .flatMap(RxFunctionWrapper(7, ResponseFunction(13)))
                        }

                        ReportContentType.PHOTO -> {
                            // Photo and gallery reports also add the fragment's content id before
                            // reading the map.
                            queryParams["contentId"] = it.contentId
                            val client = ApiClientHolder.instance()
                            val contentId = queryParams["contentId"].toString()
                            val userId = queryParams["useId"].toString()
                            val reasonCode = queryParams["reason"] as Int
                            val reasonDetails = queryParams["reasonDetails"].toString()
                            val input = FlagPhotoInput(contentId, userId, reasonCode, Optional.Present(reasonDetails))
                            RxUtils.toObservable(client.graphQLClient().mutation(FlagPhotoMutation(input)).toFlow())
                                .flatMap(RxFunctionWrapper(0, ClientResultFunction(client, 2)))
                                .flatMap(RxFunctionWrapper(1, ResponseFunction(9)))
                        }

                        ReportContentType.GALLERY -> {
                            queryParams["contentId"] = it.contentId
                            if (ApiClient.instance == null) {
                                // Double-checked creation: the second null check inside the lock
                                // keeps two threads that both saw null from building two clients.
                                synchronized(ApiClient::class.java) {
                                    if (ApiClient.instance == null) {
                                        ApiClient.instance = ApiClient()
                                    }
                                }
                            }
                            val client = ApiClient.instance!!
                            val contentId = queryParams["contentId"].toString()
                            val userId = queryParams["useId"].toString()
                            val reasonCode = queryParams["reason"] as Int
                            val reasonDetails = queryParams["reasonDetails"].toString()
                            val input = FlagGalleryInput(contentId, userId, reasonCode, Optional.Present(reasonDetails))
                            RxUtils.toObservable(client.graphQLClient().mutation(FlagGalleryMutation(input)).toFlow())
                                .flatMap(RxFunctionAdapter(10, ClientFunction(client, 22)))
                                .flatMap(RxFunctionAdapter(11, ResultFunction(29)))
                        }
                        else -> null
                    }

                    // The request runs on a background scheduler and its result is delivered on
                    // the main thread; the subscription is kept on the fragment.
                    if (observable != null) {
                        // Content types other than user, photo and gallery leave observable null,
                        // so no request is sent and the fragment's disposable is left unchanged.
                        // Results go to DispatchingCallback with the fragment, and errors go to
                        // the second consumer.
                        it.disposable = observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                DispatchingCallback(22, it),
                                ConsumerAdapter(2, UploadRxFunction(28))
                            )
                    }
                }
            }
        }
    }
    return
    }
}
