/*
 * Converts the data of the deleteGallery mutation, whose one required field holds the payload read
 * by ClientMutationIdAdapter5. The object wrapper here is unbuffered because that inner adapter
 * never rewinds.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.DeleteGalleryData
import app.graphql.operations.DeleteGalleryMutation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeleteGalleryMutationAdapter : Adapter<DeleteGalleryData> {
    private val RESPONSE_NAMES = listOf("deleteGallery")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): DeleteGalleryData {
        var deleteGallery: DeleteGalleryMutation? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> deleteGallery =
                    Adapters.obj(ClientMutationIdAdapter5).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Throws a NullPointerException if deleteGallery was absent, because there is no nullable
        // wrapper and the data class requires the value.
        return DeleteGalleryData(deleteGallery!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DeleteGalleryData
    ) {
        writer.name("deleteGallery")
        // Writes the same unbuffered adapter chain that fromJson reads, so the output has the
        // shape the reader expects.
        Adapters.obj(ClientMutationIdAdapter5).toJson(
            writer,
            customScalarAdapters,
            value.deleteGallery
        )
    }
}
