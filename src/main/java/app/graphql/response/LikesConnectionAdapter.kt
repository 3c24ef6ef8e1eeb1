/*
 * Reads and writes the list of users who liked a photo as GQLPhotoLikedByUsersList, made of
 * optional page info, an optional list of user edges and an optional like count. Nested objects go
 * through TypedNodeAdapter and PhotoEdgeNodeAdapter, whose entries are UserEdge values under the
 * local alias PhotoEdgeNode.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.UserEdge as PhotoEdgeNode

abstract class LikesConnectionAdapter : Adapter<GQLPhotoLikedByUsersList> {

    companion object {

        val RESPONSE_NAMES = listOf("pageInfo", "edges", "cnLikeCount")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLPhotoLikedByUsersList {
            var pageInfo: PageInfo2? = null
            var edges: List<PhotoEdgeNode?>? = null
            var cnLikeCount: Int? = null

            // None of the three fields is required; an empty object gives all three as null, and
            // edges keeps null entries wherever the JSON list has them.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> pageInfo = Adapters.nullable(Adapters.fragment(TypedNodeAdapter, true)).fromJson(reader, customScalarAdapters)
                    1 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(PhotoEdgeNodeAdapter, false)))).fromJson(reader, customScalarAdapters)
                    2 -> cnLikeCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GQLPhotoLikedByUsersList(
                pageInfo = pageInfo,
                edges = edges,
                cnLikeCount = cnLikeCount
            )
        }

        /**
         * Writes all three names even when their values are null, in RESPONSE_NAMES order.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLPhotoLikedByUsersList) {
            writer.name("pageInfo")
            Adapters.nullable(Adapters.fragment(TypedNodeAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)

            writer.name("edges")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(PhotoEdgeNodeAdapter, false)))).toJson(writer, customScalarAdapters, value.edges)

            writer.name("cnLikeCount")
            Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.cnLikeCount)
        }
    }
}
