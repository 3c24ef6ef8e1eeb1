/*
 * Holds an AI result and status pair as fragment data, with value equality over both fields, so
 * instances with equal result and status compare and hash alike.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType

class AiQualityScoreData2(
    val result: AiDataResultType,
    val status: AiDataStatusType
) : ResponseData {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiQualityScoreData2) return false

        if (result != other.result) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Inside its own initializer the name result still refers to the property, so this reads
        // the property's hash before the local variable shadows it.
        var result = result.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String =
        "GQLAiQualityScoreData(" +
        "result=$result, " +
        "status=$status" + ")"
}
