/*
 * Picks the flagged object out of one of three mutation payload types, chosen by kind, and wraps
 * it as a one-item result stream.
 */
package api

import app.graphql.operations.FlagGalleryData
import app.graphql.operations.FlagPhotoData
import app.graphql.operations.FlagUserData
import app.reactive.ResultStream
import com.apollographql.apollo3.api.ApolloResponse

/**
 * The last step of a report's flag mutation (DialogClickHandler), after the response check: the
 * flagged content as the server echoes it ([kind] 13: the user, 9: the photo, else the gallery),
 * or a failure when the server flagged nothing.
 */
class ResponseFunction(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        val data = (response as ApolloResponse<*>).data
        val flagged: Any? = when (kind) {
            // Kind 13 expects FlagUserData, so any other payload type throws on the cast.
            13 -> (data as FlagUserData).flagUser
            9 -> (data as FlagPhotoData).flagPhoto
            else -> (data as FlagGalleryData).flagGallery
        }
        // A null flag field, of any kind, becomes an error stream with a fixed message instead of
        // an item.
        return flagged?.let { ResultStream.just(it) } ?: ResultStream.error<Any>("GraphQL mutation flag data is empty")
    }
}
