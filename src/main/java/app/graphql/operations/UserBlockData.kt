package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the UserBlock operation: userBlock, as read by UserBlockAdapter.
 */
data class UserBlockData(
    val userBlock: Boolean,
) : Mutation.Data
