/*
 * Maps the photo-awards connection object, with its edges and totalCount, to PhotoAwardsForUser
 * and back. Each edge goes through PhotoQuestStatsAdapter wrapped by obj with the flag true, which
 * pairs with the rewind that adapter performs for its second pass. The list as a whole, and each
 * element in it, may be null.
 */
package app.graphql.adapter

import app.graphql.operations.PhotoAwardEdge
import app.graphql.operations.PhotoAwardsForUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.list
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object EdgesTotalCountAdapter : Adapter<PhotoAwardsForUser> {
    /**
     * selectName returns 0 for edges and 1 for totalCount, matching the branches below.
     */
    val RESPONSE_NAMES = listOf("edges", "totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoAwardsForUser {
        var edges: List<PhotoAwardEdge?>? = null
        var totalCount: Int? = null

        // Names can arrive in any order; for example, {"totalCount": 2, "edges": [null, {...}]}
        // gives totalCount 2 and a two-item list whose first item is null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> edges = nullable(list(nullable(obj(PhotoQuestStatsAdapter, true)))).fromJson(reader, customScalarAdapters)
                1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are optional, so a missing one stays null instead of throwing.
        return PhotoAwardsForUser(
            edges = edges,
            totalCount = totalCount
        )
    }

    /**
     * Writes edges before totalCount, using the same adapter chain that fromJson uses.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoAwardsForUser) {
        writer.name("edges")
        nullable(list(nullable(obj(PhotoQuestStatsAdapter, true)))).toJson(writer, customScalarAdapters, value.edges)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
}
