/*
 * Runs a GraphQL preview query built from loadItem's arguments and hands its results to consumers
 * tied to this ViewModel. loadItem packs the arguments into a sorted map and turns each nullable
 * one into an absent or present query argument. It then runs the request on the io scheduler
 * through two flatMap stages and observes on the main thread. Every subscription goes into a
 * CompositeDisposable that onCleared clears, which cancels requests still in flight.
 */
package app.feed.images

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.operations.ApiClient
import app.graphql.operations.GeneratePreviewQuery
import app.graphql.operations.GraphQlResultMapper2
import app.home.tabs.RxFunctionAdapter as ResultMapperAlt
import app.rx.ResponseCheck as ScopedInvoker
import app.feed.FunctionConsumer as ChartSetConsumer
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.viewer.upload.UploadRxFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.rx.RxUtils as RxConversions
import java.util.TreeMap

class ItemViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    val liveData = MutableLiveData<Any>()

    override fun onCleared() {
        // clear disposes every held subscription but leaves the container usable.
        disposables.clear()
    }

    fun loadItem(legacyId: Int?,
                 type: String,
                 slug: String?,
                 username: String?) {
        // Alternating keys and values of the query parameters
        val params = arrayOf<Any?>(
                "legacyId", legacyId,
                "type", type,
                "slug", slug,
                "username", username)
        val queryParams = TreeMap<String, Any?>(NaturalOrderComparator())
        // Reads the array in key-value pairs: index 0 is "legacyId" and index 1 is its value, and
        // so on up to indices 6 and 7.
        for (i in params.indices step 2) {
            val key = params[i]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            queryParams[key] = params[i + 1]
        }
        val client = ApiClient.instance()
        // A null entry stays null and later becomes Absent; a legacyId of 42 becomes "42" and is
        // sent as Present("42").
        val legacyIdValue = queryParams["legacyId"]?.toString()
        // type is a non-null String, so its lookup is converted without a null-safe call.
        val typeValue = queryParams["type"].toString()
        val slugValue = queryParams["slug"]?.toString()
        val usernameValue = queryParams["username"]?.toString()
        // Subscribes at once and keeps the returned Disposable so that onCleared can cancel it;
        // the first consumer gets results and the second gets errors.
        disposables.add(
                RxConversions.toObservable(
                        client.graphQlService()
                                .query(
                                        GeneratePreviewQuery(
                                                typeValue,
                                                if (legacyIdValue == null) Absent else Present(legacyIdValue),
                                                if (slugValue == null) Absent else Present(slugValue),
                                                if (usernameValue == null) Absent else Present(usernameValue)
                                        )
                                )
                                .toFlow()
                )
                        .flatMap(ResultMapperAlt(15, ScopedInvoker(client, 26)))
                        .flatMap(ResultMapperAlt(16, GraphQlResultMapper2(2)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ChartSetConsumer(6, CallbackDispatcher(9, this)),
                                ChartSetConsumer(7, UploadRxFunction(10)))
        )
    }
}
