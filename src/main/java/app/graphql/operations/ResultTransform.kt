/*
 * Adapts results from the API client inside a single Function1 whose behaviour is chosen by the
 * integer variant. Variants 2 and 14 receive an already built Story or Gallery, store it with
 * client.feedStore.putItem(item, false) and return the same object. Every other variant, including
 * any number outside 0 to 28, casts the input to ApolloResponse and returns whatever
 * client.handleResponse gives. Apart from the client and the variant, an instance keeps no state,
 * so it can be applied to many inputs.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.ApolloResponse
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Story

// One class serves several mapping lambdas; variant picks the one that runs.
class ResultTransform(private val client: ApiClient, private val variant: Int) :
        Function1<Any?, Any?> {
    /**
     * Each branch casts before touching the client, so an input of the wrong type for the variant
     * throws instead of reaching it; a null input also throws, because none of the target types is
     * nullable.
     */
    public override fun invoke(`it`: Any?): Any? {
        return when (variant) {
            // The response branches differ only in the local name, result or response, and each
            // behaves exactly like the else branch.
            0 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            1 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            2 -> {
                val story = `it` as Story
                // putItem runs before the story is returned, so the store write has already
                // happened by the time the caller sees the value.
                client.feedStore.putItem(story, false)
                story
            }
            3 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            4 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            5 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            6 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            7 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            8 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            9 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            10 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            11 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            12 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            13 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            14 -> {
                val gallery = `it` as Gallery
                // Same pattern as variant 2, for galleries: store first, then return the unchanged
                // instance.
                client.feedStore.putItem(gallery, false)
                gallery
            }
            15 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            16 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            17 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            18 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            19 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            20 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            21 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            22 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            23 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            24 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            25 -> {
                val response = `it` as ApolloResponse<*>
                client.handleResponse(response)
            }
            26 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            27 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            28 -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
            else -> {
                val result = `it` as ApolloResponse<*>
                client.handleResponse(result)
            }
        }
    }
}
