package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType as I_2

class LikedResourceItem {
    companion object {
        /**
         * Union descriptor: a liked item is one of these five types, so results must be resolved
         * per type.
         */
        val type: I_2 = I_2(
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
