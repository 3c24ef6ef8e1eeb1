package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

public object PhotoFieldsAdapter2 : Adapter<Creator3> {
	public val FIELD_NAMES: List<String> = listOf(
		"__typename"
	)

	public override fun fromJson(reader: JsonReader, customScalarAdapters:
			CustomScalarAdapters): Creator3 {
		var typename: String? = null
		while(true) {
			// Only "__typename" is matched here; other keys end the loop and are read by the
			// fragments below.
			when(reader.O(FIELD_NAMES)) {
				0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		// Each fragment reads the same object again from its start.
		reader.g()
		val userBasic: UserBasic = UserBasicAdapter.readUserBasic(reader,
			customScalarAdapters)
		// Rewinds again so the second fragment sees the whole object, not what the first one left.
		reader.g()
		val userFollowers: FollowedBy = FollowedByAdapter.readFollowedBy(reader,
			customScalarAdapters)
		// A response without "__typename" makes the !! throw instead of producing a partial
		// Creator3.
		return Creator3(
		  typename = typename!!,
		  userBasic = userBasic,
		  userFollowers = userFollowers
		)
	}

	public override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: Creator3
	) {
		// The fragments write their own fields after "__typename", so the output is one flat
		// object.
		writer.a0("__typename")
		Adapters.a.toJson(writer, customScalarAdapters, value.typename)
		UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
		FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, value.userFollowers)
	}
}
