package app.graphql.operations

import app.graphql.Data

data class AiDataResponse(
    val aiData: AiDataFragment,
) : Data {
    /**
     * aiData is non-null, so this root always holds a fragment.
     */
    override fun toString(): String =
        "Data(aiData=${aiData})"
}
