/*
 * Builds a Reply by reading __typename first, then rewinding and reading the same object again as
 * the basic comment fragment through CommentBasicAdapter. Writing emits __typename followed by
 * that fragment's fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypedNodeAdapter3 : Adapter<Reply> {
	public val FIELD_NAMES: List<String> = listOf(
		"__typename"
	)

	public override fun fromJson(reader: JsonReader, customScalarAdapters:
			CustomScalarAdapters): Reply {
		var typename: String? = null
		// Declared lateinit and assigned once after the rewind, before the Reply is built.
		lateinit var commentBasic: CommentBasic
		while(true) {
			when(reader.selectName(FIELD_NAMES)) {
				0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		// The fragment reads the same object again from its start.
		reader.rewind()
		commentBasic = CommentBasicAdapter.read(reader, customScalarAdapters)
		// typename!! throws when the key is absent, so every Reply that is returned carries a type
		// name.
		return Reply(
		  __typename = typename!!,
		  gQLCommentBasic = commentBasic
		)
	}

	public override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: Reply
	) {
		// __typename is written before the fragment fields, matching the order in which fromJson
		// reads them.
		writer.name("__typename")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		CommentBasicAdapter.write(writer, customScalarAdapters, value.gQLCommentBasic)
	}
}
