/*
 * Exposes the Apollo object descriptor for PhotoEdgeForPhotosOnPhotoStatsAggregation. It declares
 * no key fields and gives PhotoStats.type as its one interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoEdgeForPhotosOnPhotoStatsAggregation {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoEdgeForPhotosOnPhotoStatsAggregation",
            emptyList(),
            listOf(PhotoStats.type))
    }
}
