/*
 * Turns a checked Apollo response into an RxJava 3 Observable that follows in the chain. Present
 * data becomes a single item, and absent data becomes an error that ends the chain.
 */
package api

import app.graphql.operations.BulkUpdateLicensingPhotosData
import app.graphql.operations.GraphqlMapper
import app.graphql.operations.UpdateModelReleasesData
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import io.reactivex.rxjava3.core.Observable

/**
 * The last step of the licensing status screen's mutation pipelines, after the response check:
 * [kind] 7 emits the licensing photo that UpdateLicensingPhotosMutation saved, any other kind the
 * outcome of UpdateModelReleaseMutation.
 */
class ReleaseMapper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        // The cast assumes an ApolloResponse, and the type of data must match kind.
        val data = (response as ApolloResponse<*>).data
        return when (kind) {
            // Only the first operation's photo is mapped. A missing payload, operation list or
            // first entry all give the same error.
            7 -> (data as BulkUpdateLicensingPhotosData).bulkUpdateLicensingPhotos?.operations?.firstOrNull()
                ?.let { Observable.just(GraphqlMapper.toLicensingPhoto(it.gQLLicensingPhoto)) }
                ?: Observable.error(ApolloException("Null LicensingRelease"))
            else -> (data as UpdateModelReleasesData).updateModelReleases?.let { Observable.just(it) }
                ?: Observable.error(ApolloException("Update model release error"))
        }
    }
}
