package app.graphql.response

/**
 * The lens gear (__typename and the lens fragment) under the name TypedProfileNameAdapter reads it.
 */
typealias TypedProfileName = LensGear
