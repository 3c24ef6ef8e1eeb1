package app.graphql.adapter

import app.graphql.operations.OnPhotoFragment

/**
 * The photo fields that PhotoDetailsAdapter2 reads when the typename matches Photo.
 */
typealias FeedItemPhoto = OnPhotoFragment
