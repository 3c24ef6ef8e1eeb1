package app.graphql.operations

/**
 * A node that may hold the gallery card fragment, under the name OptionalGalleryFragmentAdapter
 * reads it by.
 */
typealias Optional_GalleryFragment = Node
