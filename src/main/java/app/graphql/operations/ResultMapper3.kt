/*
 * Turns GraphQL responses into domain results and runs small callbacks, all behind one function
 * type so that one class serves as many operator functions. Each instance fixes caseIndex at
 * construction, and invoke casts its untyped argument to whatever that case expects, so passing
 * the wrong kind of value throws ClassCastException. Response cases return either Observable.just
 * of the mapped result or a ResultStream error carrying a message, which suits flatMap-style
 * chaining. The other cases report errors, update the feed cache or reshape values.
 */
package app.graphql.operations

import android.widget.ImageView
import app.core.AppGlobals
import app.core.ImageSize
import app.diskcache.FeedStore
import app.graphql.response.GQLPhotoBasic as PhotoBasic
import com.ixnoto.core.models.GalleriesResult
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotosResult
import app.reactive.ResultStream
import io.reactivex.rxjava3.core.Observable
import com.apollographql.apollo3.api.ApolloResponse

// Shared function object; caseIndex picks which response mapping or callback it performs.
class ResultMapper3(val caseIndex: Int) : (Any?) -> Any?{
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Each edge's basic photo fragment is mapped on its own; null edges, null nodes
                // and photos that toPhoto rejects are dropped, and the page pair supplies
                // PhotosResult's second and third arguments.
                val response = (value as ApolloResponse<*>).data as PageLikedResourceData3?
                return response?.pageLikedResource?.let { pageLikedResource ->
                    val photos: MutableList<Photo> = mutableListOf<Photo>().apply {
                        pageLikedResource.edges?.mapNotNull { photoEdge: Edge5? ->
                            photoEdge?.node?.photoBasic
                        }?.mapNotNull { photo: PhotoBasic -> GraphqlMapper.toPhoto(listOf(photo)) }?.forEach { photo -> add(photo) }
                    }

                    val pageInfo = GraphqlMapper.toPageInfoPair(pageLikedResource.pageInfo?.pagination)
                    PhotosResult(photos, pageInfo.first, pageInfo.second)
                }?.let {
                    Observable.just(it)
                } ?: ResultStream.error<Any>("GraphQL query pageRenviRio data is empty")
            }
            1 -> {
                val response = (value as ApolloResponse<*>).data as PhotoData2?
                return response?.photo?.onPhoto?.comments?.commentsList?.let {
                    Observable.just(GraphqlMapper.toCommentsResult(it))
                } ?: ResultStream.error<Any>("GraphQL query commentList data is empty")
            }
            2 ->{
                val response = (value as ApolloResponse<*>).data as GalleriesData?
                val result = if (response?.galleries?.galleriesWithPhotos != null) {
                    val galleries = mutableListOf<com.ixnoto.core.models.Gallery>()
                    response.galleries.galleriesWithPhotos.edges?.forEach { edge ->
                        edge?.node?.gallery?.let { node ->
                            val fragments = listOf(
                                node.galleryBasic,
                                node.galleryExtended
                            )
                            val model =  GraphqlMapper.toGallery(fragments)
                            model?.let { galleries.add(model) }
                        }
                    }

                    val totalCount = response.galleries.galleriesWithPhotos.totalCount
                    val pair = GraphqlMapper.toPageInfoPair(response.galleries.galleriesWithPhotos.pageInfo?.pagination)
                    GalleriesResult(galleries, totalCount ?: 0, pair.first, pair.second)
                } else null

                return result?.let {
                    Observable.just(it)
                } ?: ResultStream.error<Any>("GraphQL query myGalleries data is empty")
            }
            3 -> {
                val data = (value as ApolloResponse<*>).data as QuestShortlistQueryData?
                val onQuest = data?.quest?.onQuest!!
                return onQuest.shortlistedPhotos?.let {
                    Observable.just(GraphqlMapper.toPhotosPageResult(it.photosList))
                } ?: Observable.just(PhotosResult(mutableListOf(), false, null))
            }
            4 -> {
                val response = (value as ApolloResponse<*>).data as MyRecommendGalleriesData?
                return response?.photos?.photosList?.let {
                    Observable.just(GraphqlMapper.toPhotosPageResult(it))
                } ?: ResultStream.error<Any>("GraphQL query photosList data is empty")
            }
            5 -> {
                val response = (value as ApolloResponse<*>).data as MyPhotosData3?
                return response?.myPhotos?.photosInQuest?.let { myPhotos ->
                    val photos =  mutableListOf<Photo>().apply {
                        // Each mapped photo is tagged with its edge's inQuest flag before it is
                        // added.
                        myPhotos.edges?.forEach { edge ->
                            edge?.node?.photo?.let { photo ->
                                GraphqlMapper.toPhoto(listOf(photo))?.let {
                                    add(it.withInQuest(edge.inQuest))
                                }
                            }
                        }
                    }

                    val pageInfo = GraphqlMapper.toPageInfoPair(myPhotos.pageInfo?.pagination)
                    PhotosResult(photos, pageInfo.first,pageInfo.second)
                }?.let {
                    Observable.just(it)
                } ?: ResultStream.error<Any>("GraphQL query photosInQuest data is empty")
            }
            // In the error-reporting cases, those that cast to Throwable? accept null, and the
            // others throw on a null argument.
            6 -> return AppGlobals.reportException(value as Throwable)
            // Reads the view's current size, which is 0 by 0 until the view has been laid out.
            7 -> {
                (value as ImageView).run { return ImageSize(width, height) }
            }
            8 -> return AppGlobals.reportException(value as Throwable?)
            9 -> {
                // Hands the photo to the shared feed cache with false as the second argument, then
                // returns Unit.
                FeedStore.getInstance().updateItem(value as Photo, false)
                return Unit
            }
            10 -> return AppGlobals.reportException(value as Throwable?)
            11 -> return (value as NotificationSubscriptionsV2).channels
            12 -> return AppGlobals.reportException(value as Throwable)
            // Ignores its argument and returns Unit.
            13 -> return Unit
            14 -> return AppGlobals.reportException(value as Throwable)
            15 -> return AppGlobals.reportException(value as Throwable?)
            21 -> return AppGlobals.reportException(value as Throwable?)
            23 -> return AppGlobals.reportException(value as Throwable?)
            // Emits each list element as a separate item.
            24 -> return Observable.fromIterable(value as List<Any>)
            // Case 26 reports like the others; any index not listed, such as 16 to 20, 22 or 25,
            // falls to else and passes the argument through as an Observable.
            26 -> return AppGlobals.reportException(value as Throwable?)
            else -> return value as Observable<*>
        }
    }
}
