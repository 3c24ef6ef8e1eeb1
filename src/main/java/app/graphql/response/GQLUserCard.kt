/*
 * Fragment data holding one photographer, which cannot be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class GQLUserCard(
    val photographer: Photographer2,
) : ResponseData
