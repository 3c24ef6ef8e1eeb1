/*
 * Builds Creator4 from one JSON object read three times. The first pass reads __typename, the
 * second reads it as a UserBasic fragment after a rewind, and the third reads it as the followers
 * fragment after another rewind.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoOwnerAdapter : Adapter<Creator4> {

	val typeNameField: List<String> = listOf("__typename")

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Creator4 {
		var typeName: String? = null
		while (true) {
			when (reader.selectName(typeNameField)) {
				0 -> typeName = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		// Each rewind returns the reader to the object's start, since the previous pass consumed
		// it.
		reader.rewind()
		val gQLUserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
		reader.rewind()
		val gQLUserFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)
		// A missing __typename surfaces here as a NullPointerException from typeName!!, after both
		// fragments were read.
		return Creator4(typeName!!, gQLUserBasic, gQLUserFollowers)
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Creator4) {
		writer.name("__typename")
		Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
		UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)
		FollowedByAdapter.toJson(writer, customScalarAdapters, value.gQLUserFollowers)
	}

}
