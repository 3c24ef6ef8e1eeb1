/*
 * A typed wrapper of a card user; user returns that same user.
 */
package app.graphql.response

/**
 * Holds typename, gQLCardUser, as read by CardUserWrapperAdapter.
 */
data class Uploader2(
    val typename: String,
    val gQLCardUser: CardUser,
) {
    val user: CardUser get() = gQLCardUser
}
