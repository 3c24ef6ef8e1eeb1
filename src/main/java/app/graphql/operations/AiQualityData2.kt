/*
 * Query data for the getAiQualityDataV2 field: a list whose entries may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class AiQualityData2(
    val getAiQualityDataV2: List<GetAiQualityDataV2?>,
) : Data {
    /**
     * Second name for the same list; it returns getAiQualityDataV2 itself.
     */
    val aiQualityDataV2: List<GetAiQualityDataV2?> get() = getAiQualityDataV2

    override fun toString(): String = "Data(getAiQualityDataV2=$getAiQualityDataV2)"
}
