/*
 * Reads and writes a ListEdge whose single node field is a nullable object handled by
 * PhotoCardAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EdgeNodeAdapter : Adapter<ListEdge> {

	val nodeField: List<String> = listOf("node")

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ListEdge {
		var node4: Node4? = null
		// The loop runs while the next name is node and stops on any other result, so a missing
		// node leaves ListEdge(null).
		while (reader.selectName(nodeField) == 0) {
			node4 = Adapters.nullable(Adapters.obj(PhotoCardAdapter, true)).fromJson(reader, customScalarAdapters)
		}
		return ListEdge(node4)
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListEdge) {
		writer.name("node")
		Adapters.nullable(Adapters.obj(PhotoCardAdapter, true)).toJson(writer, customScalarAdapters, value.node)
	}

}
