package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import app.graphql.operations.PageInfo5

/**
 * Only the companion functions carry the logic; both fields are optional and stay null when
 * absent.
 */
abstract class PageInfoEdgesAdapter2 : a_2<GalleryPhotoList> {
    companion object {
        val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

        fun readPageInfoEdges(reader: d_2, customScalarAdapters: n_2):
            GalleryPhotoList {
            var pageInfo: PageInfo5? = null
            var edges: List<Edge?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // pageInfo is nullable, and its object may itself be nullable per the wrapping
                    // adapter.
                    0 ->
                        pageInfo =
                            c_2.b(c_2.c(ResponseTypenameAdapter, true)).fromJson(
                                reader,
                                customScalarAdapters
                            )
                    // edges is a nullable list whose items may each be null; NodeWrapperAdapter3
                    // is not given the true flag used for pageInfo.
                    1 ->
                        edges =
                            c_2.b(
                                c_2.a(
                                    c_2.b(c_2.c(NodeWrapperAdapter3, false))
                                )
                            ).fromJson(
                                reader,
                                customScalarAdapters
                            )
                    else -> break
                }
            }
            // No rewind and no required-field check: a response with neither field gives both as
            // null.
            return GalleryPhotoList(
                pageInfo = pageInfo,
                edges = edges
            )
        }

        fun writePageInfoEdges(
            writer: e_2,
            customScalarAdapters: n_2,
            value: GalleryPhotoList
        ) {
            // Writes pageInfo before edges, matching RESPONSE_NAMES order.
            writer.name("pageInfo")
            c_2.b(c_2.c(ResponseTypenameAdapter, true)).toJson(
                writer,
                customScalarAdapters,
                value.pageInfo
            )
            writer.name("edges")
            c_2.b(
                c_2.a(
                    c_2.b(c_2.c(NodeWrapperAdapter3, false))
                )
            ).toJson(writer, customScalarAdapters, value.edges)
        }
    }
}
