/*
 * Reads and writes the data of the addCommentOnPhoto mutation, which has one required object field
 * handled by CommentWrapperAdapter. Both directions wrap that adapter in Adapters.obj(..., true),
 * which buffers the nested object so the inner adapter may rewind over it.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AddCommentOnPhoto
import app.graphql.operations.AddCommentOnPhotoData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddCommentOnPhotoMutationAdapter : Adapter<AddCommentOnPhotoData> {
    private val RESPONSE_NAMES = listOf("addCommentOnPhoto")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AddCommentOnPhotoData {
        var addCommentOnPhoto: AddCommentOnPhoto? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> addCommentOnPhoto = Adapters.obj(
                    CommentWrapperAdapter,
                    true
                ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Throws a NullPointerException when the response had no addCommentOnPhoto key, because
        // the loop then leaves the variable null.
        return AddCommentOnPhotoData(addCommentOnPhoto!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AddCommentOnPhotoData
    ) {
        // Only the field name and value are written here. The enclosing object's braces come from
        // whichever wrapper calls toJson.
        writer.name("addCommentOnPhoto")
        Adapters.obj(
            CommentWrapperAdapter,
            true
        ).toJson(writer, customScalarAdapters, value.addCommentOnPhoto)
    }
}
