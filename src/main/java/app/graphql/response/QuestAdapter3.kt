/*
 * Reads and writes a QuestTopic2, which has three required strings (questId, topicName,
 * questTopicId) and an optional inspirationGalleryId. read and write do the work; fromJson and
 * toJson only forward to them.
 */
package app.graphql.response

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class QuestAdapter3 {
    companion object {
        /**
         * Keys may come in any order, and keys not in fieldNames are not stored. Each of the three
         * required keys must appear with a string value, or a !! throws NullPointerException when
         * the result is built. A missing inspirationGalleryId simply stays null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestTopic2 {
            var questId: String? = null
            var topicName: String? = null
            var questTopicId: String? = null
            var inspirationGalleryId: String? = null

            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> questId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> topicName = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> questTopicId = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> inspirationGalleryId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return QuestTopic2(
                questId = questId!!,
                topicName = topicName!!,
                questTopicId = questTopicId!!,
                inspirationGalleryId = inspirationGalleryId
            )
        }

        /**
         * Writes all four pairs into an object the caller has already opened. A null
         * inspirationGalleryId is written as JSON null.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestTopic2) {
            writer.name("questId")
            StringAdapter.toJson(writer, customScalarAdapters, value.questId)
            writer.name("topicName")
            StringAdapter.toJson(writer, customScalarAdapters, value.topicName)
            writer.name("questTopicId")
            StringAdapter.toJson(writer, customScalarAdapters, value.questTopicId)
            writer.name("inspirationGalleryId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.inspirationGalleryId)
        }

        // The names that UserAvatarAdapter (the quest's topics) calls them by.
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestTopic2 = read(reader, customScalarAdapters)
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestTopic2) = write(writer, customScalarAdapters, value)

        /**
         * The positions here are the branch numbers 0 to 3 in read.
         */
        private val fieldNames = listOf(
            "questId",
            "topicName",
            "questTopicId",
            "inspirationGalleryId"
        )
    }
}
