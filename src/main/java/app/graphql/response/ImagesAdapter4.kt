/*
 * Reads and writes an Avatar3 whose only field, images, is an optional list of optional ImageUrl3
 * entries, imported here as Url3. Both directions build the same nested adapter: a nullable list
 * of nullable elements, with each element an object handled by UrlAdapter4.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.ImageUrl3 as Url3

object ImagesAdapter4 : Adapter<Avatar3> {
    private val RESPONSE_NAMES = listOf("images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar3 {
        var images: List<Url3?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The list and each entry may be null. Non-null entries are parsed by UrlAdapter4.
                0 -> images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UrlAdapter4, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Avatar3(
            images = images
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Avatar3) {
        writer.name("images")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UrlAdapter4, false)))).toJson(writer, customScalarAdapters, value.images)
    }
}
