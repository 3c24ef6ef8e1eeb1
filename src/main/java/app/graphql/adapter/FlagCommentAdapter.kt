/*
 * Converts the flagComment result object to and from JSON, handing the nested payload to
 * FlagCommentInputAdapter through Adapters.withNullable.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.FlagCommentData
import app.graphql.operations.FlagCommentInput2

object FlagCommentAdapter: Adapter<FlagCommentData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagCommentData {
        var _flagComment: FlagCommentInput2? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // There is no Adapters.nullable wrapper here, unlike the editorsChoice and
                // publishGallery adapters; this matches the non-null flagComment property.
                0 -> _flagComment = Adapters.withNullable(FlagCommentInputAdapter).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws a NullPointerException when the response has no flagComment field, so that
        // field is required.
        return FlagCommentData(
            flagComment = _flagComment!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagCommentData) {
        writer.name("flagComment")
        Adapters.withNullable(FlagCommentInputAdapter).toJson(writer, customScalarAdapters, value.flagComment)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "flagComment"
    )
}
