package app.graphql.operations

/**
 * The deletePhoto payload (its clientMutationId), under the name ClientMutationIdAdapter8 reads it by.
 */
typealias DeletePhotoMutation2 = DeletePhotoMutation
