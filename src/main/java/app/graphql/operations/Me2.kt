package app.graphql.operations

import app.graphql.response.GQLUser

data class Me2(
    val __typename: String,
    val gQLUser: GQLUser,
) {
    val user: GQLUser get() = gQLUser

    /**
     * Prints the class as "Me" rather than "Me2", so logs read "Me(...)" for this type.
     */
    override fun toString(): String = "Me(__typename=${__typename}, gQLUser=${gQLUser})"
}
