/*
 * Acts as a one-argument function for Rx chains, and kind picks what it does with its input. Both
 * branches read the same list given at construction. Kind 0 appends to that list on each call, so
 * repeated calls build up pages; the other kind only reads it.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.ApolloResponse
import com.ixnoto.components.views.photo.PhotoProgressView
import com.ixnoto.core.models.PhotosResult
import io.reactivex.rxjava3.core.Observable

class MoodPhotosMapper(
    val kind: Int,
    val list: MutableList<Any?>
) : Function1<Any?, Any?> {
    // Kind 0 appends the mood gallery photos of a response to the list; any other kind
    // returns the list without the tag of the given progress view.
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // A non-ApolloResponse input fails here with ClassCastException; null data,
                // gallery or photos falls through to the error Observable below.
                val response = it as ApolloResponse<*>
                val data = response.data as MoodGalleriesData2?
                val moodPhotos = data?.moodGalleries?.photos

                return moodPhotos?.let {
                    it.edges?.let { edges ->
                        val photoBasicList = edges.mapNotNull { edge -> edge?.node?.photo?.photoBasic }

                        // Each photoBasic goes to toPhoto as a one-element list, and null results
                        // are dropped, so only converted photos are added; when edges is null
                        // nothing is added but a result is still emitted.
                        list.addAll(photoBasicList.mapNotNull { photoBasic -> GraphqlMapper.toPhoto(listOf(photoBasic)) })
                    }
                    val pageInfoPair = GraphqlMapper.toPageInfoPair(it.pageInfo?.pagination)

                    // photos is the shared accumulated list, not just this page. For example, 20
                    // photos from an earlier call plus 20 from this one emit 40.
                    Observable.just(
                        PhotosResult(
                            photos = @Suppress("UNCHECKED_CAST") (list as List<com.ixnoto.core.models.Photo>),
                            hasNextPage = pageInfoPair.first,
                            endCursor = pageInfoPair.second,
                        )
                    )
                } ?: Observable.error<Any>(Throwable("Null mood photos"))
            }
            else -> {
                // minus returns a new list without the first element equal to the tag, or null if
                // there is no view; the shared list itself is not changed.
                val photoProgressView = it as PhotoProgressView?
                val value = list.minus(photoProgressView?.tag)
                return value
            }
        }
    }
}
