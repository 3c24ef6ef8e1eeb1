/*
 * Reads a creator object three times. The first pass takes only __typename; after rewinding, the
 * object is read as the basic user fragment, and after another rewind as the followers fragment.
 * All three results are combined into a Creator3. Writing follows the same order, emitting
 * __typename and then each fragment's fields into one object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserBasic as UserBasic
import app.graphql.response.UserFollowers as FollowedBy

public object PhotoFieldsAdapter2 : Adapter<Creator3> {
	public val FIELD_NAMES: List<String> = listOf(
		"__typename"
	)

	public override fun fromJson(reader: JsonReader, customScalarAdapters:
			CustomScalarAdapters): Creator3 {
		var typename: String? = null
		while(true) {
			when(reader.selectName(FIELD_NAMES)) {
				0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		// Each fragment reads the same object again from its start.
		reader.rewind()
		val userBasic: UserBasic = UserBasicAdapter.readUserBasic(reader,
			customScalarAdapters)
		// Rewinding again before the second fragment is needed, since otherwise FollowedByAdapter
		// would start where the basic-user read stopped instead of at the object's start.
		reader.rewind()
		val userFollowers: FollowedBy = FollowedByAdapter.fromJson(reader,
			customScalarAdapters)
		// typename!! throws when the object had no __typename key.
		return Creator3(
		  __typename = typename!!,
		  gQLUserBasic = userBasic,
		  gQLUserFollowers = userFollowers
		)
	}

	public override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: Creator3
	) {
		writer.name("__typename")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)
		FollowedByAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowers)
	}
}
