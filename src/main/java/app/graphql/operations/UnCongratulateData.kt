package app.graphql.operations

import app.graphql.Data

/**
 * Holds the unCongratulate mutation result, which may be null when the server returns no value.
 */
data class UnCongratulateData(
    val unCongratulate: Boolean?,
) : Data {
    override fun toString(): String = "Data(unCongratulate=$unCongratulate)"
}
