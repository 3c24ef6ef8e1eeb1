package com.ixnoto.core.graphql.type

import app.graphql.GraphqlUnionType

/**
 * Union members; a feed item must be one of these seven object types, matching ForYouFeedTypeEnum.
 */
class ForYouFeedItem {
  companion object {
    val type = GraphqlUnionType("ForYouFeedItem", Photo.type,
        Gallery.type, FeaturedBlog.type, FeaturedPhotographer.type, FollowingProfile.type,
        Story.type, MoodGallery.type)
  }
}
