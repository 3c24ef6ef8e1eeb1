/*
 * Maps MyRecommendGalleriesData, whose only field photos is a nullable object read by
 * PhotoNodeAdapter2. The buffered object wrapper is required because PhotoNodeAdapter2 rewinds to
 * read the object a second time after taking its __typename.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyRecommendGalleriesData
import app.graphql.operations.PhotosData2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotosAdapter2 : Adapter<MyRecommendGalleriesData> {
    private val RESPONSE_NAMES = listOf("photos")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): MyRecommendGalleriesData {
        var photos: PhotosData2? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photos =
                    Adapters.nullable(Adapters.obj(PhotoNodeAdapter2, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Both a JSON null and a missing photos key give null photos, so this method has no
        // required-field failure.
        return MyRecommendGalleriesData(photos)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MyRecommendGalleriesData
    ) {
        writer.name("photos")
        // A null photos value is written as the key followed by JSON null.
        Adapters.nullable(Adapters.obj(PhotoNodeAdapter2, true)).toJson(writer, customScalarAdapters, value.photos)
    }
}
