/*
 * Converts between JSON and AvatarImageList, whose images field is a nullable list of nullable
 * ImageUrl entries, here called Url. Each entry goes through UrlAdapter wrapped in Adapters.obj
 * with false, and toJson uses the same chain as fromJson.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.ImageUrl as Url

object PhotoImagesAdapter : Adapter<AvatarImageList> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvatarImageList {
        var images: List<Url?>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain runs outer to inner: nullable list, list, nullable element, object. So
                // images: null gives a null list, and [{...}, null] gives a two-item list whose
                // second item is null.
                0 -> images = Adapters
                    .nullable(Adapters.list(Adapters.nullable(Adapters.obj(UrlAdapter, false))))
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If images never appeared, the result carries a null list.
        return AvatarImageList(
            images
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AvatarImageList) {
        writer.name("images")
        Adapters
            .nullable(Adapters.list(Adapters.nullable(Adapters.obj(UrlAdapter, false))))
            .toJson(writer, customScalarAdapters, value.images)
    }

    val RESPONSE_NAMES = listOf("images")
}
