package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of ChangeUserPassword: the changePassword field, a scalar that may be null.
 */
data class ChangeUserPasswordData(
    val changePassword: Boolean?,
) : Mutation.Data
