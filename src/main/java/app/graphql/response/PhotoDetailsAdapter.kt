/*
 * Reads and writes PhotoExtended from a photo's description, uploadedAt and likedByUsers fields.
 * fromJson fills one local for each field index from selectName and returns as soon as any other
 * index comes back; likedByUsers is decoded by TotalCountAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoDetailsAdapter : Adapter<PhotoExtended> {

	val fieldNames: List<String> = listOf("description", "uploadedAt", "likedByUsers")

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoExtended {
		var s: String? = null
		var s2: String? = null
		var n4: LikedByUsers3? = null
		while (true) {
			when (reader.selectName(fieldNames)) {
				0 -> s = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
				// uploadedAt uses the non-null string adapter, and a response without it makes
				// s2!! throw NullPointerException when the result is built; description and
				// likedByUsers may be absent and stay null.
				1 -> s2 = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
				2 -> n4 = Adapters.nullable(Adapters.obj(TotalCountAdapter, false)).fromJson(reader, customScalarAdapters)
				else -> return PhotoExtended(s, s2!!, n4)
			}
		}
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoExtended) {
		writer.name("description")
		Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
		writer.name("uploadedAt")
		Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.uploadedAt)
		writer.name("likedByUsers")
		Adapters.nullable(Adapters.obj(TotalCountAdapter, false)).toJson(writer, customScalarAdapters, value.likedByUsers)
	}

}
