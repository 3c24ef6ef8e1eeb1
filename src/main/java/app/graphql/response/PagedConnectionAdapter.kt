/*
 * Converts a GQLPhotosInQuestList page between JSON and Kotlin. The page holds a nullable total
 * count, page info read by CommentsNodeAdapter, and a list of edges that NodeInQuestAdapter parses
 * into QuestEdge values. readPagedConnection takes the fields in any order. writePagedConnection
 * writes totalCount, pageInfo and edges in that order into an object the caller has begun.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import app.graphql.response.GQLPhotosInQuestList as PhotosInQuestList
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PagedConnectionAdapter : Adapter<PhotosInQuestList> {
  companion object {
    /**
     * Each name's index is its branch number in readPagedConnection: 0 totalCount, 1 pageInfo, 2
     * edges.
     */
    val RESPONSE_NAMES: List<String> = listOf("totalCount", "pageInfo", "edges")

    internal fun readPagedConnection(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PhotosInQuestList {
      var totalCount: Int? = null
      var pageInfo: PageInfo6? = null
      var edges: List<QuestEdge?>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> pageInfo =
              Adapters.nullable(Adapters.obj(CommentsNodeAdapter, true)).fromJson(reader,
              customScalarAdapters)
          // The result type allows both the list and each entry to be null. Each non-null entry
          // must carry inQuest, or NodeInQuestAdapter throws.
          2 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeInQuestAdapter,
              false)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PhotosInQuestList(totalCount = totalCount, pageInfo = pageInfo, edges = edges,)
    }

    fun writePagedConnection(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotosInQuestList) {
        writer.name("totalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(CommentsNodeAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeInQuestAdapter, false)))).toJson(writer, customScalarAdapters, value.edges)
    }
  }
}
