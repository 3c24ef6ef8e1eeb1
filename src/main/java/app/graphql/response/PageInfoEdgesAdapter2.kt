/*
 * Reads and writes a GalleryPhotoList object, which holds a pageInfo object and an edges array,
 * through two companion helpers. The abstract class declares no adapter methods, so callers use
 * the helpers directly. pageInfo goes through ResponseTypenameAdapter and each edge through
 * NodeWrapperAdapter3, and the read and write sides wrap these adapters identically.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PageInfo5

abstract class PageInfoEdgesAdapter2 : Adapter<GalleryPhotoList> {
    companion object {
        /**
         * The index in this list is the branch number in readPageInfoEdges: pageInfo is 0 and
         * edges is 1.
         */
        val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

        fun readPageInfoEdges(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            GalleryPhotoList {
            // Both stay null when their field is absent; nothing here is forced with !!.
            var pageInfo: PageInfo5? = null
            var edges: List<Edge?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        pageInfo =
                            Adapters.nullable(Adapters.obj(ResponseTypenameAdapter, true)).fromJson(
                                reader,
                                customScalarAdapters
                            )
                    // edges is an optional list of optional entries; a three-item array gives a
                    // three-item list whose entries are each an Edge or null.
                    1 ->
                        edges =
                            Adapters.nullable(
                                Adapters.list(
                                    Adapters.nullable(Adapters.obj(NodeWrapperAdapter3, false))
                                )
                            ).fromJson(
                                reader,
                                customScalarAdapters
                            )
                    else -> break
                }
            }
            return GalleryPhotoList(
                pageInfo = pageInfo,
                edges = edges
            )
        }

        /**
         * Writes both names unconditionally, pageInfo before edges. It opens no object itself, so
         * the caller must already be inside one.
         */
        fun writePageInfoEdges(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: GalleryPhotoList
        ) {
            writer.name("pageInfo")
            Adapters.nullable(Adapters.obj(ResponseTypenameAdapter, true)).toJson(
                writer,
                customScalarAdapters,
                value.pageInfo
            )
            writer.name("edges")
            Adapters.nullable(
                Adapters.list(
                    Adapters.nullable(Adapters.obj(NodeWrapperAdapter3, false))
                )
            ).toJson(writer, customScalarAdapters, value.edges)
        }
    }
}
