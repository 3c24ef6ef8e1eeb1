/*
 * Turns a GraphQL response into the value that a feed stream emits, and picks the mapping by the
 * kind given at construction. Each mapping reads the response's data, or the input itself when it
 * is not an ApolloResponse. ApiClient's lookups find the objects, GraphqlMapper's converters build
 * the models, and the result is wrapped in a one-item ResultStream. When the home feed or the page
 * is missing, the stream is an error instead.
 */
package app.graphql.operations

import app.graphql.response.FeedItem
import app.graphql.response.HomeFeed
import app.graphql.response.Pagination
import app.reactive.ResultStream
import com.apollographql.apollo3.api.ApolloResponse
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.models.feedv2.ForYouFeedContentItemResult

/**
 * Maps a checked feed response to what the feed shows; [kind] names the feed: 0 a posted story
 * comment, 2 the ids of the galleries holding given photos, 11 the recommended galleries with their
 * photos, and every other kind a page of the list that the response holds (1 and 4 story comments,
 * 6 liked stories, 8 and 24 followers, 14 user photos, 16 galleries, 25 found users, 26 gallery
 * photos); 27 maps the home feed's events to content cards.
 */
class GraphQlResultMapper2(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val data = (input as? ApolloResponse<*>)?.data ?: input
        // Kinds 0, 2 and 11 always emit a value, even an empty one. Only kind 27 and the page
        // kinds can emit an error.
        return when (kind) {
            0 -> ResultStream.just(ApiClient.getInstance().commentOf(data))
            // Every object whose galleryLegacyIds is a list adds its non-null ids as strings, and
            // duplicates are kept. For example, [a, b] and [c, null] give [a, b, c].
            2 -> ResultStream.just(
                ApiClient.find(data) { ApiClient.valueOf(it, "galleryLegacyIds") is List<*> }
                    .flatMap { (ApiClient.valueOf(it, "galleryLegacyIds") as List<*>).filterNotNull().map { id -> id.toString() } }
            )
            // The recommended galleries (the liked photos page's gallery row), each with its first photos.
            11 -> ResultStream.just(ApiClient.find(data, GalleryNode::class.java).mapNotNull { node ->
                GraphqlMapper.toGallery(listOf(node.gQLGalleryBasicUser))?.toBuilder()
                    ?.photos(node.photos?.let { GraphqlMapper.toGalleryPhotosResult(it.gQLGalleryPhotoList).photos })?.build()
            })
            // Without a HomeFeed object in the data, the whole result is the error stream below,
            // whatever events the data holds.
            27 -> ApiClient.first(data, HomeFeed::class.java)?.let { feed ->
                // A story, gallery or photo event is a card of its object; other object types are skipped.
                val items = ApiClient.find(data, FeedItem::class.java).mapNotNull { item ->
                    val objects = item.objects.orEmpty().filterNotNull()
                    // Each card type uses the first object that carries that card, and the event
                    // id becomes the content item's id.
                    when (item.objectType) {
                        "story" -> GraphqlMapper.toStory(objects.firstNotNullOf { it.gQLStoryCard })
                            ?.let { ContentFeedItem(item.eventId.toString(), ForYouFeedTypeEnum.STORY, it) }
                        "gallery" -> GraphqlMapper.toGallery(listOf(objects.firstNotNullOf { it.gQLGalleryCard }))
                            ?.let { ContentFeedItem(item.eventId.toString(), ForYouFeedTypeEnum.GALLERY, it) }
                        "photo" -> GraphqlMapper.toPhoto(listOf(objects.firstNotNullOf { it.gQLPhotoCard }))
                            ?.let { ContentFeedItem(item.eventId.toString(), ForYouFeedTypeEnum.PHOTO, it) }
                        else -> null
                    }
                }
                // With no Pagination object, the result reports no next page.
                val page = ApiClient.first(data, Pagination::class.java)
                // A null totalCount is given as 0.
                ResultStream.just(ForYouFeedContentItemResult(feed.totalCount ?: 0, items, page?.hasNextPage ?: false, page?.endCursor ?: ""))
            } ?: ResultStream.error("GraphQL query Homefeed data is empty")
            else -> ApiClient.pageOf(data)?.let { ResultStream.just(it) }
                ?: ResultStream.error("GraphQL page data is empty")
        }
    }
}
