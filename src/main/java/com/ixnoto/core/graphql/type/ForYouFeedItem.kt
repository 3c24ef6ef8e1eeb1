/*
 * Declares the ForYouFeedItem union; a feed item resolves to one of the seven listed object types.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.UnionType as GraphqlUnionType

class ForYouFeedItem {
  companion object {
    val type = GraphqlUnionType("ForYouFeedItem", Photo.type,
        Gallery.type, FeaturedBlog.type, FeaturedPhotographer.type, FollowingProfile.type,
        Story.type, MoodGallery.type)
  }
}
