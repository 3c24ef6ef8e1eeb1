/*
 * Reads a QuestWinner2 from a JSON object that has optional "photo" and "topic" objects. Writing
 * it back produces nothing.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.response.UserAvatarAdapter as ReleaseFragmentAdapter

object ContentTypeAdapter : Adapter<QuestWinner2> {
    val FIELD_NAMES = listOf(
        "photo",
        "topic",
    )
    
    /**
     * Fields may come in any order because selectName returns their index in FIELD_NAMES. A
     * missing or JSON-null field leaves its property null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestWinner2 {
        var _photo: Photo3? = null
        var _topic: Topic? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // The buffered obj(true) wrapper lets CardAdapter2 rewind the reader and re-read
                // the photo object for each of its parts.
                0 -> _photo = CardAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // Reads the topic with UserAvatarAdapter, imported under the alias
                // ReleaseFragmentAdapter.
                1 -> _topic = ReleaseFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return QuestWinner2(
            photo = _photo,
            topic = _topic,
        )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestWinner2) {
        // do nothing
    }
}
