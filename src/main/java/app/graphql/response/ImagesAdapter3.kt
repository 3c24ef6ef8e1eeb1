/*
 * Reads and writes LargeAvatar, whose only field is a list of image entries that UrlAdapter3
 * decodes one element at a time.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ImagesAdapter3 : Adapter<LargeAvatar> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LargeAvatar {
        var images: List<ImageUrl2?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Read the chain from the inside out: each element is an unbuffered object that
                // may be null, and the whole list may also be null. For example, [null, {...}]
                // gives a two-entry list whose first entry is null.
                0 -> images = UrlAdapter3.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LargeAvatar(
            images = images
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LargeAvatar) {
        writer.name("images")
        UrlAdapter3.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    }

    private val RESPONSE_NAMES = listOf("images")
}
