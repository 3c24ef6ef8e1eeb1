/*
 * Holds one feed entry: a required id, an optional card type and an optional parsed CardNode.
 * toString prints it as GQLForYouFeedItem.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.apollographql.apollo3.api.Fragment.Data

data class ForYouFeedItem(
    val id: String,
    val cardType: ForYouFeedTypeEnum?,
    val cardNode: CardNode?
) : Data {
    override fun toString(): String = "GQLForYouFeedItem(id=$id, cardType=$cardType, cardNode=$cardNode)"
}
