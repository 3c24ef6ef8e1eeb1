/*
 * Mutation response root wrapping the nullable updateAllUserSubscriptions result.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Represents UpdateAllUserSubscriptionsData object
 */
data class UpdateAllUserSubscriptionsData(
    val updateAllUserSubscriptions: UpdateAllUserSubscriptionsData2?,
) : Mutation.Data {
    /**
     * Prints as Data(...) instead of the class name.
     */
    override fun toString(): String = "Data(updateAllUserSubscriptions=$updateAllUserSubscriptions)"
}
