/*
 * Provides the steps of a liked-photos query that share one Ref. Case 0 takes category ids, stores
 * the first category's name in ref and queries photos for that category. Cases 1 and 2 pair the
 * stored name with the returned photos, and any other case stores an UploadFileTask in ref. Case 0
 * chains case 2 through flatMap, so the name is set before the pairing reads it.
 */
package app.home.tabs

import io.reactivex.rxjava3.core.Observable
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.upload.UploadFileTask
import java.util.TreeMap
import kotlin.jvm.internal.Ref

class PhotoQueryMapper(@JvmField val ref: Ref.ObjectRef<Any?>, @JvmField val caseId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseId) {
        0 -> {
            val categoryIds = o as List<*>
            if (categoryIds.isNotEmpty()) {
                val categoryId = (categoryIds[0] as Number).toInt()
                // Throws if the category or its name is null, so no query is sent for such an id.
                ref.element = DiscoverItemV2.fromCategoryId(categoryId).category?.name!!
                val apiClient = ApiClient.sharedInstance()
                val params = arrayOf<Any?>(
                        "likedBy", User.getCurrentUser()?.id,
                        "category", categoryId,
                        "sort", "created_at",
                        "rpp", 20
                )
                // Pairs of key and value go into a sorted query map; keys must be strings
                val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
                var index = 0
                // Eight entries give four pairs, with index stepping by two: 0 reads likedBy and
                // its value, and 6 reads rpp and 20.
                while (index < 8) {
                    val key = params[index]
                    val value = params[index + 1]
                    if (key !is String) {
                        throw IllegalArgumentException("QueryMap keys only support the String type")
                    }
                    queryMap[key] = value
                    index += 2
                }
                apiClient.queryPhotos(queryMap).flatMap(RxFunctionAdapter(1, PhotoQueryMapper(ref, 2)))
            } else {
                // An empty id list still emits one item: an empty name with an empty list.
                Observable.just(Pair("", ArrayList<Any?>()))
            }
        }
        1 -> Observable.just(Pair(ref.element, (o as PhotosResult).photos))
        2 -> Observable.just(Pair(ref.element, (o as PhotosResult).photos))
        else -> {
            ref.element = o as UploadFileTask
            Unit
        }
    }
}
