/*
 * Converts a ContentEdge to and from JSON. Its only field, node, is a nullable Node5 handled by
 * AdvertisementAdapter wrapped with the false flag. Reading stops at the first selectName result
 * other than 0, which leaves node null if it was never matched.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.ContentEdge
import app.graphql.operations.Node5
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
object NodeWrapperDataAdapter : Adapter<ContentEdge> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentEdge {
        var node: Node5? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> node = Adapters.nullable(Adapters.objectAdapter(AdvertisementAdapter, false)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return ContentEdge(
          node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentEdge) {
        // The same wrapper is rebuilt for writing, so its flag must stay in step with the one used
        // in fromJson.
        writer.name("node")
        Adapters.nullable(Adapters.objectAdapter(AdvertisementAdapter, false)).toJson(writer, customScalarAdapters, value.node)
    }

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("node")
}
