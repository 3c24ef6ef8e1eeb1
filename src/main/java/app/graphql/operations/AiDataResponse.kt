/*
 * Query data wrapper that holds one required AiDataFragment; toString prints it under the label
 * Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class AiDataResponse(
    val aiData: AiDataFragment,
) : Data {
    override fun toString(): String =
        "Data(aiData=${aiData})"
}
