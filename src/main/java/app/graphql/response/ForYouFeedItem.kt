package app.graphql.response

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum

/**
 * id is the only field that cannot be null. cardType and cardNode can be missing for one card.
 */
data class ForYouFeedItem(
    val id: String,
    val cardType: ForYouFeedTypeEnum?,
    val cardNode: CardNode?
) : u1.x_2 {
    override fun toString(): String = "GQLForYouFeedItem(id=$id, cardType=$cardType, cardNode=$cardNode)"
}
