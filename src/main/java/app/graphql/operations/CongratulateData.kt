/*
 * Wraps the nullable Boolean result of the congratulate field. Equality compares that value, and
 * hashCode maps a null result to 0, so all null results hash alike.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

class CongratulateData(
    val congratulate: Boolean?,
) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CongratulateData) return false
        val otherData = other
        if (congratulate != otherData.congratulate) return false
        return true
    }

    override fun hashCode(): Int = congratulate?.hashCode() ?: 0

    override fun toString(): String = "Data(congratulate=$congratulate)"
}
