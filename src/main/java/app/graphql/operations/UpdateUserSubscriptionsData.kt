/*
 * Mutation data wrapper, not a query one, that holds a nullable UserSubscriptionsUpdate; toString
 * prints it under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class UpdateUserSubscriptionsData(
    val updateUserSubscriptions: UserSubscriptionsUpdate?,
) : Data {
    override fun toString(): String =
        "Data(updateUserSubscriptions=${updateUserSubscriptions})"
}
