package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the CompleteEmailConfirmation operation: completeEmailConfirmation, as read by CompleteEmailConfirmationAdapter.
 */
data class CompleteEmailConfirmationData(
    val completeEmailConfirmation: Boolean,
) : Mutation.Data
