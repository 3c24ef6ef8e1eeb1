/*
 * Reads and writes an Image2, a resized image given by a UserAvatarResizeImageSize value and a url
 * string, with both fields required.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserAvatarResizeImageSize
import com.ixnoto.core.graphql.type.adapter.UserAvatarResizeImageSize_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageResizeAdapter : Adapter<Image2> {
    /**
     * Positions in this list are the when branch numbers in fromJson: size is 0 and url is 1.
     */
    val FIELD_NAMES = listOf("size", "url")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Image2 {
        var size: UserAvatarResizeImageSize? = null
        var url: String? = null

        // Fields may come in any order. For {"url": ..., "size": ...}, selectName returns 1 and
        // then 0, and the loop stops on any other result.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> size = UserAvatarResizeImageSize_ResponseAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                1 -> url = Adapters.StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                else -> break@loop
            }
        }

        // size!! and url!! throw NullPointerException if either field was absent.
        return Image2(
            size = size!!,
            url = url!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Image2
    ) {
        // Writes size and then url, the order of FIELD_NAMES, with the same adapters fromJson
        // uses.
        writer.name("size")
        UserAvatarResizeImageSize_ResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.size
        )
        writer.name("url")
        Adapters.StringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.url
        )
    }
}
