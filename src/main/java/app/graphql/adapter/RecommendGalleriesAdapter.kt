/*
 * Maps the myRecommendGalleries response between JSON and RecommendGalleriesData.
 * PhotoConnectionAdapter4 does the nested parsing and writing inside Adapters.obj and
 * Adapters.nullable, and fromJson and toJson use the same adapter chain.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyRecommendGalleries
import app.graphql.operations.RecommendGalleriesData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RecommendGalleriesAdapter : Adapter<RecommendGalleriesData> {
    private val RESPONSE_NAMES = listOf("myRecommendGalleries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendGalleriesData {
        var myRecommendGalleries: MyRecommendGalleries? = null
        while (true) {
            // selectName yields 0 for the only listed name, and any other value stops the loop; a
            // second occurrence of the key replaces the first.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> myRecommendGalleries = Adapters.nullable(Adapters.obj(PhotoConnectionAdapter4, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent key leaves myRecommendGalleries null, and that null is kept.
        return RecommendGalleriesData(
            myRecommendGalleries = myRecommendGalleries
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendGalleriesData) {
        writer.name("myRecommendGalleries")
        Adapters.nullable(Adapters.obj(PhotoConnectionAdapter4, false)).toJson(writer, customScalarAdapters, value.myRecommendGalleries)
    }
}
