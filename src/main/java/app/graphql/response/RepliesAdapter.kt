package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader

public abstract class RepliesAdapter : Adapter<CommentExtended> {

	public companion object {
		public val FIELD_NAMES: List<String> = listOf(
			"replies"
		)

		/**
		 * Reads fields until the reader returns an index outside FIELD_NAMES; a missing "replies"
		 * key leaves the list null and the !! below throws.
		 */
		public fun readReplies(reader: JsonReader,
			customScalarAdapters: CustomScalarAdapters): CommentExtended {
			var replies: List<Reply?>? = null
			while(true) {
				when(reader.O(FIELD_NAMES)) {
					0 ->
						replies = Adapters.a(Adapters.b(Adapters.c(TypedNodeAdapter3,
							true))).fromJson(reader, customScalarAdapters)
					else -> break
				}
			}
			return CommentExtended(
			  replies = replies!!
			)
		}
	}
}
