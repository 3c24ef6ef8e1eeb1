/*
 * Pairs one keyword with its probability as fragment response data.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class AiDataKeyword2(
    val keyword: String,
    val probability : Double
) : ResponseData
