/*
 * Holds one shared Apollo object-type descriptor named QualityTierData, built once in the
 * companion with both trailing lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class QualityTierData {
    companion object {
        val type: GraphqlObjectType =
            GraphqlObjectType(
                "QualityTierData",
                emptyList(),
                emptyList(),
            )
    }
}
