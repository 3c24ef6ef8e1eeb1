package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the CompleteChangeEmail operation: completeChangeEmail, as read by CompleteChangeEmailAdapter.
 */
data class CompleteChangeEmailData(
    val completeChangeEmail: Boolean,
) : Mutation.Data
