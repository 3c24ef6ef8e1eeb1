/*
 * Holds a typename and an AiData2 value; toString prints them under the label AiData, not the
 * class name.
 */
package app.graphql.operations

import app.graphql.response.AiData2

data class AiDataFragment(
    val __typename: String,
    val gQLAiData: AiData2,
) {
    override fun toString(): String =
        "AiData(__typename=${__typename}, gQLAiData=${gQLAiData})"
}
