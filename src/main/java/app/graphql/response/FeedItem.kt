/*
 * Describes one feed event as fragment data: its time, ids, types and a nullable list of object
 * cards.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class FeedItem(
    val createdAt: String?,
    val eventId: String?,
    val eventType: String?,
    val objectType: String?,
    val objects: List<ObjectCards?>?,
) : ResponseData {
    override fun toString(): String =
        "GQLFeedItem(createdAt=$createdAt, eventId=$eventId, eventType=$eventType, objectType=$objectType, objects=$objects)"
}
