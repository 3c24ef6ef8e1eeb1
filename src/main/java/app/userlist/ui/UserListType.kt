/*
 * FOLLOWING and LIKERS are not extra constants but the same objects as FRIENDS and
 * COMMUNITY_NEWS_ITEM, so they compare equal and share their ordinals and names.
 */
package app.userlist.ui

/**
 * The user lists that UserListFragment loads: a user's followers, the users they follow
 * (friends) and the users who liked a photo.
 */
enum class UserListType {
    FOLLOWERS,
    FRIENDS,
    COMMUNITY_NEWS_ITEM;

    companion object {
        /** The users that a user follows: the friends list. */
        @JvmField
        val FOLLOWING = FRIENDS

        /** The users who liked a photo. */
        @JvmField
        val LIKERS = COMMUNITY_NEWS_ITEM
    }
}
