/*
 * Holds an optional title and optional keyword list as fragment data, with a custom toString
 * label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class AiData2(
    val title: String?,
    val keywords: List<Keyword>?,
) : ResponseData {
    override fun toString(): String = "GQLAiData(title=$title, keywords=$keywords)"
}
