/*
 * Maps the questsV2 field of a query result to QuestsV2Data and back. The nested object is handled
 * by MoodGalleryCard, an import alias of PageConnectionAdapter5. The field may be null or absent,
 * and both directions pass the obj flag as false.
 */
package app.graphql.adapter

import app.graphql.operations.Quests2
import app.graphql.operations.QuestsV2Data
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.PageConnectionAdapter5 as MoodGalleryCard

object QuestsV2Adapter : Adapter<QuestsV2Data> {
    val RESPONSE_NAMES = listOf("questsV2")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestsV2Data {
        var questsV2: Quests2? = null
        // The loop keeps reading while selectName returns 0 and stops at any other index. That
        // stop is the only way out, so one pass covers the object.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> questsV2 = Adapters.nullable(Adapters.obj(MoodGalleryCard, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return QuestsV2Data(
            questsV2 = questsV2
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestsV2Data) {
        writer.name("questsV2")
        Adapters.nullable(Adapters.obj(MoodGalleryCard, false)).toJson(writer, customScalarAdapters, value.questsV2)
    }

}
