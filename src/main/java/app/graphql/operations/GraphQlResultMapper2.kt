package app.graphql.operations

import app.reactive.ResultStream
import com.apollographql.apollo3.api.ApolloResponse

/**
 * Maps a checked feed response to what the feed shows; [kind] names the feed: 0 a posted story
 * comment, 2 the ids of the galleries holding given photos, and every other kind a page of the
 * list that the response holds (1 and 4 story comments, 6 liked stories, 8 and 24 followers, 14
 * user photos, 16 galleries, 25 found users, 26 gallery photos, 27 the home feed's photos).
 */
class GraphQlResultMapper2(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val data = (input as? ApolloResponse<*>)?.data ?: input
        return when (kind) {
            0 -> ResultStream.just(ApiClient.getInstance().commentOf(data))
            2 -> ResultStream.just(
                ApiClient.find(data) { ApiClient.valueOf(it, "gallerylegacyIds") is List<*> }
                    .flatMap { (ApiClient.valueOf(it, "gallerylegacyIds") as List<*>).filterNotNull().map { id -> id.toString() } }
            )
            else -> ApiClient.pageOf(data)?.let { ResultStream.just(it) }
                ?: ResultStream.error("GraphQL page data is empty")
        }
    }
}
