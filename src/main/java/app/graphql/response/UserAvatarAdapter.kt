/*
 * Serializes the UserAvatar type (Topic under its import alias). It handles __typename here and
 * delegates the topic fragment to QuestAdapter, which is QuestAdapter3 under an alias.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.Topic as UserAvatar
import app.graphql.response.QuestAdapter3 as QuestAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserAvatarAdapter : Adapter<UserAvatar> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserAvatar {
        var typeName: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // go back to the start of the object so the fragment reads its own fields
        reader.rewind()
        // QuestAdapter.fromJson runs after the rewind, so its read begins at the start of the
        // object rather than after the typename pass.
        val gQLQuestTopic = QuestAdapter.fromJson(reader, customScalarAdapters)
        return UserAvatar(
                __typename = typeName!!,
                gQLQuestTopic = gQLQuestTopic
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserAvatar) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        QuestAdapter.toJson(writer, customScalarAdapters, value.gQLQuestTopic)
    }
}
