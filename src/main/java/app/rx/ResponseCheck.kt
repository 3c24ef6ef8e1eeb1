/*
 * Adapts ApiClient.handleResponse into a plain Kotlin function, so the check can sit in a pipeline
 * as an RxStep.
 */
package app.rx

import app.graphql.operations.ApiClient
import com.apollographql.apollo3.api.ApolloResponse

/**
 * The response check step of a feed pipeline: a response passes on when it has data and no
 * GraphQL errors, else the stream fails ([ApiClient.handleResponse]).
 */
class ResponseCheck(private val client: ApiClient, private val kind: Int) : (Any?) -> Any? {

    /**
     * Any value that is not an ApolloResponse fails this cast with ClassCastException.
     */
    override fun invoke(response: Any?): Any? = client.handleResponse(response as ApolloResponse<*>)
}
