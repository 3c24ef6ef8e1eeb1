package app.graphql.response

/**
 * The photo node (__typename and the photo-with-licensing fragment), under the name that
 * FragmentWithTypenameAdapter reads it by.
 */
typealias ProfileWithTypename = Node3
