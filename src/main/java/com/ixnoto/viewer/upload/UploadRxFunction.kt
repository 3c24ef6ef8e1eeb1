package com.ixnoto.viewer.upload

import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import actions.SubscribeAction
import analytics.AnalyticsTracker
import calls.CallStreams
import app.core.AppGlobals
import crash.CrashReporter
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import app.diskcache.FeedStore
import app.diskcache.OfflineDataQuery
import diskcache.StoreBackend
import app.dispatch.ImageLoader
import app.dispatch.ImageLoaderComponent
import errors.ErrorChecks
import app.graphql.operations.ActivateAccountMutation
import graphql.ApiService
import app.graphql.operations.CompleteEmailConfirmationMutation
import app.graphql.operations.ConfirmNewEmailMutation
import graphql.DataMapper
import graphql.FunctionAdapter
import app.graphql.operations.GraphQLException
import graphql.ResponseMapper
import graphql.ServiceCallback
import parse.JsonText
import reactive.EventStream
import utils.FileUtils
import com.ixnoto.core.models.User
import com.google.android.material.datepicker.h_2
import java.util.ArrayList
import java.util.Locale

/**
 * A single function object whose behaviour depends on case; each case casts p1 to the type it
 * expects, so a wrong input type fails with ClassCastException.
 */
class UploadRxFunction(val case:Int) : Function1<Any?, Any?> {

    private fun redeemActivationCode(input: Any?):Any? {
        val code = input as String
        // Double-checked creation so concurrent callers end up with one shared ApiService.
        if (ApiService.instance == null) {
            synchronized(ApiService::class.java) {
                if (ApiService.instance == null) {
                    ApiService.instance = ApiService()
                }
            }
        }
        val service = ApiService.instance!!
        // With no signed-in user an empty id is sent and the server decides the outcome.
        val userId = User.getCurrentUser()?.getStringId() ?: ""
        val loginMutation = ConfirmNewEmailMutation(userId, code)

        // The mutation runs only when the returned stream is subscribed.
        val observable = CallStreams.from(service.client().mutate(loginMutation).prepare())

        return observable
            .flatMap(FunctionAdapter(21, ServiceCallback(service, 27)))
            .flatMap(FunctionAdapter(22, ResponseMapper(5)))
    }

    private fun redeemActivationCodeFromLink(input: Any?): Any? {
        val code = input as String
        if (ApiService.instance == null) {
            synchronized(ApiService::class.java) {
                if (ApiService.instance == null) {
                    ApiService.instance = ApiService()
                }
            }
        }
        val service = ApiService.instance!!
        val userId = User.getCurrentUser()?.getStringId() ?: ""
        val loginMutation = ActivateAccountMutation(userId, code)

        val observable = CallStreams.from(service.client().mutate(loginMutation).prepare())

        return observable
            .flatMap(FunctionAdapter(8, ServiceCallback(service, 21)))
            .flatMap(FunctionAdapter(9, DataMapper(28)))
    }

    private fun redeemPromoCode(input: Any?): Any? {
        val code = input as String
        if (ApiService.instance == null) {
            synchronized(ApiService::class.java) {
                if (ApiService.instance == null) {
                    ApiService.instance = ApiService()
                }
            }
        }
        val service = ApiService.instance!!
        val userId = User.getCurrentUser()?.getStringId() ?: ""
        val loginMutation = CompleteEmailConfirmationMutation(userId, code)

        val observable = CallStreams.from(service.client().mutate(loginMutation).prepare())

        return observable
            .flatMap(FunctionAdapter(12, ServiceCallback(service, 23)))
            .flatMap(FunctionAdapter(13, ResponseMapper(0)))
    }

    private fun trackOfflineRecords(input: Any?): Any? {
        val list = input as List<*>
        // An empty list becomes an error stream, so nothing is sent for an empty batch.
        return if (list.isNotEmpty()) {
            if (ApiService.instance == null) {
                synchronized(ApiService::class.java) {
                    if (ApiService.instance == null) {
                        ApiService.instance = ApiService()
                    }
                }
            }
            val service = ApiService.instance!!
            service.sendOfflineRecords(list.toMutableList())
        } else {
            EventStream.error<Any>(Throwable("No offline tracking data"))
        }
    }

    private fun clearOfflineViewsLog(input: Any?): Any? {
        if (input as Boolean) {
            // Reading and then deleting under the tracker lock stops a logger from adding records
            // between the two steps.
            synchronized(AnalyticsTracker.lock) {
                val store = FeedStore.getInstance()
                val query = OfflineDataQuery("offline_views_logger")
                store.getItems(query)
                (store.backend as StoreBackend).delete(query)
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return when(case){
            // True while an item still needs uploading, so it can be used as a filter.
            0 -> (p1 as PhotoUploadItem).uploadState != UploadStatus.COMPLETED
            1,25 -> AppGlobals.reportException(p1 as Throwable)
            2 -> AppGlobals.reportException(p1 as Throwable)
            3 -> {
                    val followingFeedException = Throwable("Threw error fetching user photo story.", p1 as Throwable)
                    val handler = CrashReporter.getInstance().core.controller as CrashHandler
                    val thread = Thread.currentThread()
                    val report = CrashReport(handler, System.currentTimeMillis(), followingFeedException, thread)
                    // The crash report is handed to the reporter's executor instead of being
                    // processed on the calling thread.
                    h_2.l(handler.executor, report)
                    Unit
                }
            4 -> {
                    val unsyncedImages = p1 as List<*>
                    FeedStore
                        .getInstance()
                        .replaceItems("SelectedRecords", unsyncedImages, false)
                    Unit
                }

            5 -> {
                val error = p1 as Throwable
                AppGlobals.reportException(error)
                // Show the server's error message when the response body carries one
                if (ErrorChecks.isReportable(error) && error is GraphQLException) {
                    // The body is parsed only for reportable GraphQL errors, and the message is
                    // shown only when both response and body maps exist and body has an error key.
                    val json = JsonText.read(error.responseBody).asMap()
                    val response = json.getMap("response")
                    if (response != null) {
                        val body = response.getMap("body")
                        if (body != null && body.members.containsKey("error")) {
                            val message = json.getMap("response").getMap("body").asMap().get("error").asText()
                            AppGlobals.showMessage(1, message)
                        }
                    }
                }
                Unit
            }

            6 -> {
                val error = p1 as Throwable
                val followingFeedException = Throwable("Threw error fetching user photo story.", error)
                val handler = CrashReporter.getInstance().core.controller as CrashHandler
                val thread = Thread.currentThread()
                val report = CrashReport(handler, System.currentTimeMillis(), followingFeedException, thread)
                h_2.l(handler.executor, report)
                Unit
            }
            7 ->{
                    val appSize: Long = p1 as Long
                    val stats = StatFs(Environment.getDataDirectory().path)
                    val blockSize = stats.blockSizeLong
                    val totalSpace = stats.blockCountLong * blockSize
                    // Clear the cache when the app takes up more than a quarter of the data partition
                    if ((appSize * 1.0f / totalSpace).toDouble() > 0.25) {
                        val cacheDir = AppGlobals.appContext().cacheDir
                        FileUtils.clearDirectory(cacheDir)
                    }
                    Unit
                }

            8 -> AppGlobals.reportException(p1 as Throwable)
            9 ->{
                    val photos = p1 as List<String>
                    val component = ImageLoaderComponent.getInstance()
                    val keys = photos.toTypedArray()
                    val loader = component.loader as ImageLoader
                    val observables = ArrayList<EventStream<Any>>()
                    for (key in keys) {
                        observables.add(EventStream.create(SubscribeAction(17, loader, key)))
                    }
                    // mergeDelayError lets every image load finish and reports any failure only at
                    // the end.
                    EventStream.mergeDelayError(observables)
                }

            10 -> AppGlobals.reportException(p1 as Throwable)
            11 -> {
                    if (p1 as Boolean) {
                        synchronized(AnalyticsTracker.lock) {
                            // Removal happens under the same lock as the offline log cleanup.
                            AnalyticsTracker.loggers.remove("views_logger")
                        }
                    }
                    Unit
                }

            12 -> AppGlobals.reportException(p1 as Throwable)
            13 -> AppGlobals.reportException(p1 as Throwable)
            14 -> {
                trackOfflineRecords(p1)
            }
            15 -> {
                clearOfflineViewsLog(p1)
            }
            16 -> {
                val path = p1 as Uri
                // Returns the last path segment; a URI with no segments throws because the index
                // becomes -1.
                path.pathSegments[(path.pathSegments.size - 1)]
            }
            17 -> redeemActivationCode(p1)
            18 -> {
                val uri7 = p1 as Uri
                // Null when the link has no code parameter.
                uri7.getQueryParameter("code")
            }
            19 -> {
                redeemActivationCodeFromLink(p1)
            }
            20 -> {
                val uri31 = p1 as Uri
                uri31.getQueryParameter("code")
            }
            21 -> {
                redeemPromoCode(p1)
            }
            22 -> {
                val error = p1 as Throwable?
                if (error != null) {
                    val handler = CrashReporter.getInstance().core.controller as CrashHandler
                    val thread = Thread.currentThread()
                    val report = CrashReport(handler, System.currentTimeMillis(), error, thread)
                    h_2.l(handler.executor, report)
                }
                Unit
            }
            23 -> {
                FeedStore.getInstance().updateItem(p1 as User, false)
                Unit
            }
            24 -> Unit
            26 -> {
                val ex = p1 as Throwable?
                AppGlobals.reportException(Throwable("Couldn't fetch deletable account", ex))
            }
            // Lowercases using the device locale, so the result can change with the locale.
            27 -> (p1 as String).lowercase(Locale.getDefault())
            28 -> {
                // Posts the toast to the main thread, so this is safe to call from a background
                // stream.
                AppGlobals.postToMain(2131953093, Toast.LENGTH_SHORT)
                Unit
            }
            else -> p1 as EventStream<*>
        }
    }
}
