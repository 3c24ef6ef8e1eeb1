/*
 * A single function object whose behaviour is picked by case, for use where a one-argument
 * function is needed, such as stream operators. Each case casts the input to the type it expects,
 * so input of the wrong type throws. Some cases return a value: a filter test, a path segment, a
 * query code, a lowercased string or an API call's result. Others report or record an error,
 * update the feed store or clear the cache, and return Unit. Cases with no branch of their own
 * return the input cast to an Observable.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import analytics.AnalyticsTracker
import app.core.AppGlobals
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.OfflineDataQuery
import app.graphql.operations.ApiClient
import app.graphql.operations.GraphQLException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable as EventStream
import utils.FileUtils
import com.ixnoto.core.models.User
import java.util.ArrayList
import java.util.Locale

class UploadRxFunction(val case:Int) : Function1<Any?, Any?> {

    private fun redeemActivationCode(input: Any?):Any? {
        val code = input as String
        // The request is still made with no current user; the id then falls back to an empty
        // string.
        val userId = User.getCurrentUser()?.getStringId() ?: ""
        return ApiClient.getInstance().confirmNewEmail(userId, code)
    }

    private fun redeemActivationCodeFromLink(input: Any?): Any? {
        val code = input as String
        val userId = User.getCurrentUser()?.getStringId() ?: ""
        return ApiClient.getInstance().activateAccount(userId, code)
    }

    private fun redeemPromoCode(input: Any?): Any? {
        val code = input as String
        val userId = User.getCurrentUser()?.getStringId() ?: ""
        return ApiClient.getInstance().completeEmailConfirmation(userId, code)
    }

    private fun trackOfflineRecords(input: Any?): Any? {
        val list = input as List<*>
        // An empty list becomes an error stream instead of a request, so an empty log sends
        // nothing to the server.
        return if (list.isNotEmpty()) {
            // Only the records' ids are sent, and each element must be Identifiable.
            ApiClient.getInstance().trackPhotoViews(list.map { (it as Identifiable).getId() })
        } else {
            EventStream.error<Any>(Throwable("No offline tracking data"))
        }
    }

    private fun clearOfflineViewsLog(input: Any?): Any? {
        // Input of false leaves the log as it is. Either way Unit is returned.
        if (input as Boolean) {
            // Removal runs while holding the tracker's lock, so it can't interleave with other
            // code that locks on the same object.
            synchronized(AnalyticsTracker.lock) {
                val store = FeedStore.getInstance()
                val query = OfflineDataQuery("offline_views_logger")
                store.getItems(query).forEach { store.remove(it as Identifiable) }
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return when(case){
            // Works as a filter: true for items whose upload hasn't completed.
            0 -> (p1 as PhotoUploadItem).uploadState != UploadStatus.COMPLETED
            // Cases 1 and 25 share this branch, and cases 2, 8, 10, 12 and 13 do the same thing.
            // Each returns whatever reportException returns.
            1,25 -> AppGlobals.reportException(p1 as Throwable)
            2 -> AppGlobals.reportException(p1 as Throwable)
            3 -> {
                    val followingFeedException = Throwable("Threw error fetching user photo story.", p1 as Throwable)
                    // Recorded as a non-fatal report; the crash reporter sends it on its own thread.
                    FirebaseCrashlytics.getInstance().recordException(followingFeedException)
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
                if (error is GraphQLException) {
                    // The message is shown only when both response and body exist and body has an
                    // error.
                    val message = error.errorExtensions.response?.body?.error
                    if (message != null) {
                        AppGlobals.showMessage(1, message)
                    }
                }
                Unit
            }

            6 -> {
                val error = p1 as Throwable
                // The same wrapping and recording as case 3.
                val followingFeedException = Throwable("Threw error fetching user photo story.", error)
                FirebaseCrashlytics.getInstance().recordException(followingFeedException)
                Unit
            }
            7 ->{
                    val appSize: Long = p1 as Long
                    val stats = StatFs(Environment.getDataDirectory().path)
                    val blockSize = stats.blockSizeLong
                    // The data partition's total size in bytes, found as block count times block
                    // size.
                    val totalSpace = stats.blockCountLong * blockSize
                    // Clear the cache when the app takes up more than a quarter of the data partition
                    if ((appSize * 1.0f / totalSpace).toDouble() > 0.25) {
                        val cacheDir = AppGlobals.appContext().cacheDir
                        FileUtils.clearDirectory(cacheDir)
                    }
                    Unit
                }

            8 -> AppGlobals.reportException(p1 as Throwable)
            10 -> AppGlobals.reportException(p1 as Throwable)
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
                // Returns the last path segment, so /a/b/photo.jpg gives photo.jpg.
                path.pathSegments[(path.pathSegments.size - 1)]
            }
            17 -> redeemActivationCode(p1)
            18 -> {
                val uri7 = p1 as Uri
                // Null when the URI has no code parameter.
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
                // A null error is ignored; only a non-null one is recorded.
                val error = p1 as Throwable?
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                Unit
            }
            23 -> {
                FeedStore.getInstance().updateItem(p1 as User, false)
                Unit
            }
            // Ignores the input and returns Unit.
            24 -> Unit
            26 -> {
                // The cause may be null. The wrapping message is reported either way.
                val ex = p1 as Throwable?
                AppGlobals.reportException(Throwable("Couldn't fetch deletable account", ex))
            }
            // Lowercases with the device's default locale, so the result can change with the
            // locale, as with the Turkish dotted and dotless I.
            27 -> (p1 as String).lowercase(Locale.getDefault())
            28 -> {
                AppGlobals.postToMain(2131953093, Toast.LENGTH_SHORT)
                Unit
            }
            else -> p1 as EventStream<*>
        }
    }
}
