/*
 * Carries a quest topic as Fragment.Data: quest and topic ids plus a topic name, with only
 * inspirationGalleryId nullable. toString prints it as GQLQuestTopic.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class QuestTopic2(
    val questId: String,
    val topicName: String,
    val questTopicId: String,
    val inspirationGalleryId: String?
) : Fragment.Data {
    override fun toString(): String =
        "GQLQuestTopic(questId=$questId, topicName=$topicName, questTopicId=$questTopicId" +
            ", inspirationGalleryId=$inspirationGalleryId)"
}
