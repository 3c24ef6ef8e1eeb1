/*
 * Builds one observable per upload item, each emitting a pair of local file path and AiData. Items
 * are matched to their copied files through the view model's pathToImageUri. Completed uploads
 * with no cached title or keywords query the recommendation API, and failed ones get empty AiData.
 * Any other matched item reuses its cached entry, and items with no match or no cached data are
 * left out.
 */
package com.ixnoto.viewer.upload

import aidata.PathPairingFunction
import app.graphql.operations.ApiClient
import api.ApiClientFunction
import api.ApiFunctionAdapter
import api.ApiResponseFunction
import app.graphql.operations.RecommendationAiDataQuery
import rxutil.RxAdapters
import com.ixnoto.core.models.AiData
import com.ixnoto.core.rest.QueryKeyComparator
import io.reactivex.Observable
import java.util.TreeMap
import java.util.concurrent.Callable
import kotlin.Pair

class AiDataFetchCallable(val photoUploadStateList: ArrayList<PhotoUploadItem>, val owner: PhotoUploadViewModel, val oldAiDataMap: Map<String, AiData>, val userId: Int?, val forceRefresh: Boolean) : Callable<List<Observable<*>>> {
    override fun call(): List<Observable<*>> {
        // Each item maps to an observable or to null, and the nulls are removed at the end, so the
        // result can be shorter than the input list.
        val filteredPhotos = photoUploadStateList.map { item ->
            val pair = owner.pathToImageUri[item.imageUri.path]
            if (pair != null && pair.first?.path != null) {
                val oldAiData = oldAiDataMap[pair.first!!.path!!]
                // A missing cache entry also passes this test, so an uncached item is fetched or
                // reset according to its upload state.
                if (oldAiData?.title == null && oldAiData?.keywords == null) {
                    if (item.uploadState == UploadStatus.COMPLETED) {
                        val path = pair.first!!.path!!
                        // Uses -1 when the item has no photo.
                        val photoId = item.photo?.id ?: -1
                        // Creates the shared client on first use and rechecks inside the lock so
                        // that two threads cannot both construct one.
                        if (ApiClient.instance == null) {
                            synchronized(ApiClient::class.java) {
                                if (ApiClient.instance == null) {
                                    ApiClient.instance = ApiClient()
                                }
                            }
                        }
                        val apiClient = ApiClient.instance!!
                        // Query parameters as alternating key/value entries
                        val args = arrayOf<Any?>("photoId", photoId, "userId", userId)
                        val queryParams = TreeMap<String, Any?>(QueryKeyComparator())
                        // Visits indices 0 and 2, so the map gets "photoId" and "userId" with
                        // their following values, ordered by QueryKeyComparator.
                        for (index in 0 until 4 step 2) {
                            val key = args[index]
                            if (key !is String) {
                                throw IllegalArgumentException("QueryMap keys only support the String type")
                            }
                            queryParams[key] = args[index + 1]
                        }
                        val query = RecommendationAiDataQuery(queryParams["photoId"].toString(), queryParams["userId"].toString())
                        // Runs the query through the two API adapters and pairs the result with
                        // path. Any Exception in that chain switches the stream to the
                        // PhotoMetadataSubscriber source.
                        return@map RxAdapters.toObservable(apiClient.graphQLClient().query(query).call())
                            .flatMap(ApiFunctionAdapter(27, ApiClientFunction(apiClient, 1)))
                            .flatMap(ApiFunctionAdapter(28, ApiResponseFunction(8)))
                            .map(FunctionAdapter3(11, PathPairingFunction(path, 1)))
                            .onExceptionResumeNext(PhotoMetadataSubscriber(forceRefresh, path, owner))
                    }
                    if (item.uploadState == UploadStatus.FAILED) {
                        // A failed upload still yields an entry, but with an empty title and
                        // keywords.
                        return@map Observable.just<Pair<String, AiData>>(Pair(pair.first!!.path!!, AiData(null, null)))
                    }
                }
                // Pending items with no cached data map to null and are dropped.
                oldAiData?.let { Observable.just<Pair<String, AiData>>(Pair(pair.first!!.path!!, it)) }
            } else {
                null
            }

        }
        // Drops items that had no matching copied file, or no cached data while not completed or
        // failed.
        return filteredPhotos.filterNotNull()
    }
}
