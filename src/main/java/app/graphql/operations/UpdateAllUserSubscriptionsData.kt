package app.graphql.operations

/**
 * Represents UpdateAllUserSubscriptionsData object
 */
data class UpdateAllUserSubscriptionsData(
    val updateAllUserSubscriptions: UpdateAllUserSubscriptionsData2?,
) : app.graphql.C_2 {
    /**
     * The string always names the wrapper "Data" rather than the class name, so log output matches
     * the other operation data classes.
     */
    override fun toString(): String = "Data(updateAllUserSubscriptions=$updateAllUserSubscriptions)"
}
