/*
 * Converts NodeData to and from JSON with a single nullable node field. Its value is a
 * MoodGalleryNode, imported under the name SearchResultNode. SearchResultNodeAdapter, wrapped with
 * the true flag, decides from __typename whether the node also carries a MoodGalleryCard.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.MoodGalleryNode as SearchResultNode

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object NodeDataAdapter : Adapter<NodeData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeData {
        var node: SearchResultNode? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // SearchResultNodeAdapter calls rewind after reading __typename, which matches the
            // true flag passed here.
            0 -> node = Adapters.nullable(Adapters.objectAdapter(SearchResultNodeAdapter, true)).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return NodeData(
          node = node
        )
    }

    /**
     * Writing mirrors reading: first the node key, then the value through the same wrapped
     * adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeData) {
        writer.name("node")
        Adapters.nullable(Adapters.objectAdapter(SearchResultNodeAdapter, true)).toJson(writer, customScalarAdapters, value.node)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("node")
}
