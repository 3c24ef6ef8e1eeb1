/*
 * Exposes the Apollo object descriptor for PhotoConnectionForPhotosOnPhotoStatsAggregation. Both
 * of its lists are empty, so it declares nothing beyond its name.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoConnectionForPhotosOnPhotoStatsAggregation {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoConnectionForPhotosOnPhotoStatsAggregation",
            emptyList(),
            emptyList())
    }
}
