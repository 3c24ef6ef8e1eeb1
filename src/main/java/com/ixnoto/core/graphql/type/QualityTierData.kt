package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema descriptor for the "QualityTierData" object type; the three lists are empty, so it
 * declares nothing beyond its name.
 */
class QualityTierData {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QualityTierData",
                emptyList(),
                emptyList(),
                emptyList(),
            )
    }
}
