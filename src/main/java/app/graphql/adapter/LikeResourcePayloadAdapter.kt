/*
 * Reads and writes LikeResourceData, the likeResource result, as JSON for Apollo. The nested
 * LikeResource object is handed to ResultBooleanAdapter, which handles its result flag, through
 * the nullable and obj wrappers from Adapters.
 */
package app.graphql.adapter

import app.graphql.operations.LikeResource
import app.graphql.operations.LikeResourceData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LikeResourcePayloadAdapter : Adapter<LikeResourceData> {
    val responseNames = listOf("likeResource")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeResourceData {
        // Null when the key is absent.
        var likeResource: LikeResource? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Passes false to Adapters.obj, unlike the photo adapters in this package, which
                // pass true; toJson uses the same false.
                0 -> likeResource = Adapters.nullable(Adapters.obj(ResultBooleanAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LikeResourceData(
            likeResource = likeResource,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LikeResourceData,
    ) {
        writer.name("likeResource")
        Adapters.nullable(Adapters.obj(ResultBooleanAdapter, false)).toJson(writer, customScalarAdapters, value.likeResource)
    }
}
