/*
 * Converts CommentsList to and from its four GraphQL response fields. fromJson loops while
 * selectName returns an index into fieldNames, so the cases 0 to 3 must stay in the order of that
 * list. Any other result returns at once with whatever was read, and absent fields stay null.
 * pageInfo goes through WrapperAdapter and each edge through NodeAdapter3. toJson writes all four
 * names in the same order, nulls included.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.Edge7 as CommentEdge

object CommentConnectionAdapter : Adapter<CommentsList> {

	val fieldNames: List<String> = listOf("autoHideCommentsCount", "totalCount", "pageInfo", "edges")

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentsList {
		var n1: Int? = null
		var n2: Int? = null
		var p: PageInfo10? = null
		var list: List<CommentEdge?>? = null
		while (true) {
			// For example, input holding only totalCount 5 and edges gives CommentsList(null, 5,
			// null, edges).
			when (reader.selectName(fieldNames)) {
				0 -> n1 = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
				1 -> n2 = Adapters.nullableInt.fromJson(reader, customScalarAdapters)
				2 -> p = Adapters.nullable(Adapters.obj(WrapperAdapter, true)).fromJson(reader, customScalarAdapters)
				3 -> list = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter3, false)))).fromJson(reader, customScalarAdapters)
				else -> return CommentsList(n1, n2, p, list)
			}
		}
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentsList) {
		writer.name("autoHideCommentsCount")
		Adapters.nullableInt.toJson(writer, customScalarAdapters, value.autoHideCommentsCount)
		writer.name("totalCount")
		Adapters.nullableInt.toJson(writer, customScalarAdapters, value.totalCount)
		writer.name("pageInfo")
		Adapters.nullable(Adapters.obj(WrapperAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
		writer.name("edges")
		Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter3, false)))).toJson(writer, customScalarAdapters, value.edges)
	}

}
