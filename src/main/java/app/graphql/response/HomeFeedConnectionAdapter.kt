/*
 * Converts a GalleriesWithPhotosList connection between JSON and its Kotlin form.
 * readHomeFeedConnection accepts pageInfo, edges and totalCount in any order. It hands pageInfo to
 * the adapter imported as GalleryNodeAdapter and each edge to NodeWrapperAdapter4.
 * writeHomeFeedConnection writes the three fields in a fixed order into an object the caller has
 * opened, so the caller must begin and end it.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import app.graphql.response.GQLGalleriesWithPhotosList as GalleriesWithPhotosList
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.PageInfoRefAdapter as GalleryNodeAdapter

internal abstract class HomeFeedConnectionAdapter : Adapter<GalleriesWithPhotosList> {
  companion object {
    /**
     * Names are matched by index: 0 is pageInfo, 1 edges, 2 totalCount. The when branches below
     * rely on this order.
     */
    internal val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges", "totalCount")

    internal fun readHomeFeedConnection(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GalleriesWithPhotosList {
      var pageInfo: PageInfoRef? = null
      var edges: List<Edge2?>? = null
      var totalCount: Int? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pageInfo = Adapters.nullable(Adapters.obj(GalleryNodeAdapter, true)).fromJson(reader,
              customScalarAdapters)
          1 -> edges =
              Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter4,
              false)))).fromJson(reader, customScalarAdapters)
          2 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is required, so any field that is absent stays null, and an empty object gives a
      // result that is all nulls.
      return GalleriesWithPhotosList(pageInfo = pageInfo, edges = edges, totalCount = totalCount,)
    }

    fun writeHomeFeedConnection(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleriesWithPhotosList) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(GalleryNodeAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter4, false)))).toJson(writer, customScalarAdapters, value.edges)
        writer.name("totalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }
}
