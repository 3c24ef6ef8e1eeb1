/*
 * Wraps the BatchTracking mutation's boolean result and exposes the same flag again as value.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the BatchTracking operation: batchTracking, as read by BatchTrackingAdapter.
 */
data class BatchTrackingData(
    val batchTracking: Boolean,
) : Mutation.Data {
    val value: Boolean get() = batchTracking
}
