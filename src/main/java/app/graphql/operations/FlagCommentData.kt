package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the FlagComment operation: flagComment, as read by FlagCommentAdapter.
 */
data class FlagCommentData(
    val flagComment: FlagCommentInput2,
) : Mutation.Data
