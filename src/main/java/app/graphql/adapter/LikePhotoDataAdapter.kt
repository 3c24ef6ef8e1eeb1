/*
 * Turns a response object with a likePhoto field into LikePhotoData and back.
 * ClientMutationInputAdapter parses the nested object.
 */
package app.graphql.adapter

import app.graphql.operations.LikePhotoData
import app.graphql.operations.LikePhotoInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object LikePhotoDataAdapter : Adapter<LikePhotoData> {
    val RESPONSE_NAMES = listOf(
        "likePhoto",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikePhotoData {
        var likePhoto: LikePhotoInput? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) streams the nested object straight from the reader without buffering,
                // so ClientMutationInputAdapter gets no chance to rewind. An absent or null
                // likePhoto yields null.
                0 -> likePhoto = ClientMutationInputAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return LikePhotoData(likePhoto = likePhoto)
    }

    /**
     * Uses the same chain as fromJson; keep the two in step when changing either.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikePhotoData) {
        writer.name("likePhoto")
        ClientMutationInputAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.likePhoto)
    }
}
