/*
 * Recommended-gallery page; page info, edge list and each edge may be null.
 */
package app.graphql.operations

import app.graphql.operations.NodeEdge2 as RecommendGalleryEdge

data class MyRecommendGalleries(
    val pageInfo: PageInfo7?,
    val edges: List<RecommendGalleryEdge?>?
)
