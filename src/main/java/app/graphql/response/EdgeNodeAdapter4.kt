/*
 * Converts an edge object holding one nullable node between JSON and Edge6, and
 * TypedFragmentAdapter3 handles the node itself in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object EdgeNodeAdapter4 : Adapter<Edge6> {
	public val FIELD_NAMES: List<String> = listOf(
		"node"
	)

	public override fun fromJson(reader: JsonReader, customScalarAdapters:
			CustomScalarAdapters): Edge6 {
		var node: UserCardNode? = null
		while(true) {
			// Only the node key maps to branch 0, and any other selectName result stops reading.
			// If node never appears, the result is an Edge6 whose node is null.
			when(reader.selectName(FIELD_NAMES)) {
				0 -> node = Adapters.nullable(Adapters.obj(TypedFragmentAdapter3,
					true)).fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		return Edge6(
		  node = node
		)
	}

	public override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: Edge6
	) {
		writer.name("node")
		Adapters.nullable(Adapters.obj(TypedFragmentAdapter3,
	true)).toJson(writer, customScalarAdapters, value.node)
	}
}
