/*
 * Declares the LikedResourceItem GraphQL union for Apollo, whose possible members are the Photo,
 * Gallery, FeaturedBlog, Story and MoodGallery object types.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType

class LikedResourceItem {
    companion object {
        val type: UnionType = UnionType(
            "LikedResourceItem",
            *arrayOf(
                Photo.type,
                Gallery.type,
                FeaturedBlog.type,
                Story.type,
                MoodGallery.type,
            ),
        )
    }
}
