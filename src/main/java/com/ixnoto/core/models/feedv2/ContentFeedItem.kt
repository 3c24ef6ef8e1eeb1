/*
 * Pairs a feed card's node with its own id and card type; getId answers the stored id, never the
 * node's.
 */
package com.ixnoto.core.models.feedv2

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import app.diskcache.Identifiable

data class ContentFeedItem (
    private val id: String,
    val cardType: ForYouFeedTypeEnum,
    val cardNode: Identifiable,
) : Identifiable {
    override fun getId(): String {
        return id
    }

    fun withCardNode(cardNode: Identifiable): ContentFeedItem {
        return this.copy(
            cardNode = cardNode,
        )
    }
}
