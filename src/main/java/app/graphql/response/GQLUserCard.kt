package app.graphql.response

import app.graphql.ResponseData

/**
 * The photographer is required, so the response cannot be built without it.
 */
data class GQLUserCard(
    val photographer: Photographer2,
) : ResponseData
