package app.graphql.response

/**
 * Carries two fragments read from the same user object.
 */
data class Uploader(
        val __typename: String,
        val gQLUserBasic: UserBasic,
        val gQLUserFollowers: UserFollowers
)
