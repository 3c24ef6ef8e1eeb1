package app.graphql.operations

import app.graphql.Data

data class UpdateUserSubscriptionsData(
    val updateUserSubscriptions: UserSubscriptionsUpdate?,
) : Data {
    /**
     * The label Data marks this as the mutation's response root.
     */
    override fun toString(): String =
        "Data(updateUserSubscriptions=${updateUserSubscriptions})"
}
