/*
 * Holds a typename with user and follower fragments, and user returns gQLUserBasic.
 */
package app.graphql.response

data class Judge(
    val __typename: String,
    val gQLUserBasic: GQLUserBasic,
    val gQLUserFollowers: UserFollowers
) {
    val user: GQLUserBasic get() = gQLUserBasic
}
