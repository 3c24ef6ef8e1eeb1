/*
 * Reads and writes PhotoCoversInStory, a wrapper around one nullable photoInfo field decoded by
 * NodeWithTypenameAdapter2 through Adapters.nullable. Reading loops over names, keeps the last
 * matched value and stops at any other selectName result.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoInfoAdapter : Adapter<PhotoCoversInStory> {
    private val RESPONSE_NAMES = listOf("photoInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCoversInStory {
        var photoInfo: PhotoInfo? = null
        // A repeated photoInfo key overwrites the earlier value; an absent key leaves photoInfo
        // null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photoInfo = Adapters.nullable(Adapters.typed(NodeWithTypenameAdapter2, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PhotoCoversInStory(photoInfo)
    }

    /**
     * Always writes the photoInfo name, even when the value is null; the enclosing object must
     * already be open.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCoversInStory) {
        writer.name("photoInfo")
        Adapters.nullable(Adapters.typed(NodeWithTypenameAdapter2, true)).toJson(writer, customScalarAdapters, value.photoInfo)
    }
}
