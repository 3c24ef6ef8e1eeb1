package app.graphql.operations

import com.apollographql.apollo3.api.ApolloResponse
import io.reactivex.rxjava3.core.Observable

/** Whether a photo delete's response (already checked by [ApiClient.handleResponse]) carries its data. */
fun mapDeleteResult(response: ApolloResponse<*>): Observable<Boolean> = Observable.just(response.data != null)
