package app.graphql.operations

import app.graphql.Data

/**
 * Entries are untyped, so callers must check each element's type before using it.
 */
data class AiQualityData2(
    val getAiQualityDataV2: List<Any?>,
) : Data {
    override fun toString(): String = "Data(getAiQualityDataV2=$getAiQualityDataV2)"
}
