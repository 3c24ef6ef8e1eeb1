package app.graphql.response

import app.graphql.ResponseData
import com.ixnoto.core.graphql.type.AiDataStatusType

/**
 * result may be null while status is always present.
 */
data class KeyWordsAiData(
    val result: List<AiDataKeywordWrapper>?,
    val status: AiDataStatusType
) : ResponseData
