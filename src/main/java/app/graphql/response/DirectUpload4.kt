/*
 * Carries a required fields string and upload url as fragment data, with a custom toString label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class DirectUpload4(
    val fields: String,
    val url: String,
) : ResponseData {
    override fun toString(): String = "GQLDirectUpload(fields=$fields, url=$url)"
}
