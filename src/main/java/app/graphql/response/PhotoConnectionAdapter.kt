/*
 * Reads and writes a photo connection object with pageInfo, edges and totalCount as GalleriesList,
 * through two static companion helpers that share pageKeys. Reading takes the three keys in any
 * order until selectName gives a result outside them. It passes pageInfo to NamedEntityAdapter and
 * each edge to NodeWrapperAdapter2. Writing emits the three keys in pageKeys order with the same
 * adapters.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.NodeWrapperAdapter2

@Suppress("ktlint:standard:filename")
abstract class PhotoConnectionAdapter : Adapter<GalleriesList> {

    companion object {

        /**
         * Each key's index is its branch number in readPhotoConnection: pageInfo 0, edges 1,
         * totalCount 2.
         */
        @JvmField
        val pageKeys: List<String> =
            listOf("pageInfo", "edges", "totalCount")

        @JvmStatic
        fun readPhotoConnection(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): GalleriesList {
            var pageInfo: PageInfoPagination? = null
            var edges: List<app.graphql.operations.Edge?>? = null
            var totalCount: Int? = null
            // For {"totalCount": 3}, the loop takes branch 2 and then ends, giving a GalleriesList
            // with pageInfo and edges null and totalCount 3. A repeated key keeps its last value.
            while (true) {
                when (reader.selectName(pageKeys)) {
                    0 -> pageInfo = Adapters.nullable(Adapters.obj(
                        NamedEntityAdapter, true)).fromJson(reader, customScalarAdapters)
                    1 -> edges = Adapters.nullable(Adapters.list(
                        Adapters.nullable(Adapters.obj(
                            NodeWrapperAdapter2, false)))).fromJson(reader, customScalarAdapters)
                    2 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GalleriesList(
                pageInfo = pageInfo,
                edges = edges,
                totalCount = totalCount
            )
        }

        @JvmStatic
        fun writePhotoConnection(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: GalleriesList
        ) {
            // Writes names and values only, without beginObject, so it needs an object the caller
            // has already opened.
            writer.name("pageInfo")
            Adapters.nullable(Adapters.obj(
                NamedEntityAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
            writer.name("edges")
            Adapters.nullable(Adapters.list(
                Adapters.nullable(Adapters.obj(
                    NodeWrapperAdapter2, false)))).toJson(writer, customScalarAdapters, value.edges)
            writer.name("totalCount")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        }
    }
}
