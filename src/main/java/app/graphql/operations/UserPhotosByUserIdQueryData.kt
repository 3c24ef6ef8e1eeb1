package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Data of the UserPhotosByUserId operation: the user looked up by legacy id, with its photos.
 */
data class UserPhotosByUserIdQueryData(
    val user: UserByUsername?,
) : Query.Data
