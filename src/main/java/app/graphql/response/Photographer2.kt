/*
 * Holds a photographer's optional city, country, membership, photos, settings and large avatar,
 * alongside a required __typename and CardUser fragment.
 */
package app.graphql.response

data class Photographer2(
    val __typename: String,
    val city: String?,
    val country: String?,
    val membership: Membership3?,
    val photos: CardPhotos?,
    val userSetting: UserSetting2?,
    val largeAvatar: LargeAvatar?,
    val gQLCardUser: CardUser
) {
    /**
     * This alias is kept out of the constructor, so copy and equality skip it.
     */
    val cardUser: CardUser get() = gQLCardUser

    override fun toString(): String =
        "Photographer(__typename=$__typename, city=$city, country=$country, membership=$membership, photos=$photos" +
            ", userSetting=$userSetting, largeAvatar=$largeAvatar, gQLCardUser=$gQLCardUser)"
}
