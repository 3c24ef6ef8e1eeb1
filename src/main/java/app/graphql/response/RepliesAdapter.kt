/*
 * Reads and writes a CommentExtended, whose only field is the replies list, with each reply
 * handled by TypedNodeAdapter3.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public abstract class RepliesAdapter : Adapter<CommentExtended> {

	public companion object {
		public val FIELD_NAMES: List<String> = listOf(
			"replies"
		)

		public fun readReplies(reader: JsonReader,
			customScalarAdapters: CustomScalarAdapters): CommentExtended {
			var replies: List<Reply?>? = null
			while(true) {
				when(reader.selectName(FIELD_NAMES)) {
					// Each element may be null, but the list itself is required: replies!! below
					// throws if the key never appears.
					0 ->
						replies = Adapters.list(Adapters.nullable(Adapters.obj(TypedNodeAdapter3,
							true))).fromJson(reader, customScalarAdapters)
					else -> break
				}
			}
			return CommentExtended(
			  replies = replies!!
			)
		}

		/**
		 * Like the reader, this writes just the replies field and relies on the caller for the
		 * surrounding object.
		 */
		fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentExtended) {
		    writer.name("replies")
		    Adapters.list(Adapters.nullable(Adapters.obj(TypedNodeAdapter3, true))).toJson(writer, customScalarAdapters, value.replies)
		}
	}
}
