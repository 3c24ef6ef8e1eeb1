/*
 * Reads a mutation's outcome from an already checked response and emits it as a one-item
 * Observable<Boolean>, choosing the data class by the kind.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.ApolloResponse
import io.reactivex.rxjava3.core.Observable

/**
 * The last step of a mutation pipeline whose response was already checked (ResponseCheck): the
 * mutation's outcome as a Boolean, true when the server reports it done. [kind] names the
 * mutation: 21 congratulate a followed photographer, 5 take the congratulation back.
 */
class ResponseChecker(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        // The input must be an ApolloResponse, or the cast fails.
        val data = (response as ApolloResponse<*>).data
        // Only kind 21 reads CongratulateData, and every other kind is read as UnCongratulateData.
        val done = when (kind) {
            21 -> (data as CongratulateData).congratulate
            else -> (data as UnCongratulateData).unCongratulate
        }
        // A null outcome counts as false.
        return Observable.just(done == true)
    }
}

/** The same step, under the name of the un-congratulate pipeline. */
typealias ResponseValidator = ResponseChecker
