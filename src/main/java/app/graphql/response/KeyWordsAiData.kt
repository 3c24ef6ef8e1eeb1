/*
 * Holds the AI keyword result list with its required status.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.AiDataStatusType

data class KeyWordsAiData(
    val result: List<String?>?,
    val status: AiDataStatusType
) : ResponseData {
    /**
     * Returns the result list itself.
     */
    val keywords: List<String?>? get() = result
}
