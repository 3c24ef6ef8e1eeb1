/*
 * Reads and writes a PhotoLargeCover as a flat JSON object. fromJson gathers fields in whatever
 * order they arrive, then requires that id, width and height were present. toJson writes the five
 * fields in the order of RESPONSE_NAMES. Each image entry goes through WebpImageAdapter, passed to
 * Adapters.typed with false.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoLargeCoverAdapter : Adapter<PhotoLargeCover> {
    val RESPONSE_NAMES = listOf(
        "id",
        "width",
        "height",
        "notSafeForWork",
        "images"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.response.PhotoLargeCover {
        // The locals start null so that a required field that never appears can be detected after
        // the loop.
        var width: Int? = null
        var height: Int? = null
        var images: List<WebpImage?>? = null
        var notSafeForWork: Boolean? = null
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.string.fromJson(reader, customScalarAdapters)
                1 -> width = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                2 -> height = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                3 -> notSafeForWork = Adapters.nullableBoolean.fromJson(reader, customScalarAdapters)
                // The wrappers match the type List<WebpImage?>?: the outer one stands for the list
                // itself, which may be null, and the inner one for each element, which may also be
                // null.
                4 -> images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.typed(WebpImageAdapter, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If id, width or height never appeared, the matching !! throws NullPointerException.
        // notSafeForWork and images may stay null.
        return PhotoLargeCover(
            width = width!!,
            height = height!!,
            notSafeForWork = notSafeForWork,
            images = images,
            id = id!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.PhotoLargeCover) {
        writer.name("id")
        Adapters.string.toJson(writer, customScalarAdapters, value.id)
        writer.name("width")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.width)
        writer.name("height")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.height)
        writer.name("notSafeForWork")
        Adapters.nullableBoolean.toJson(writer, customScalarAdapters, value.notSafeForWork)
        writer.name("images")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.typed(WebpImageAdapter, false)))).toJson(writer, customScalarAdapters, value.images)
    }
}
