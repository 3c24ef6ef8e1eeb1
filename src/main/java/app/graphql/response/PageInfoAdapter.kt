/*
 * Reads and writes the Pagination fields of a GraphQL page: a required hasNextPage flag and
 * nullable endCursor and startCursor strings. fromJson collects values until selectName returns
 * something other than 0 to 2, then builds the result.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter : Adapter<Pagination> {

	val fieldNames: List<String> = listOf("hasNextPage", "endCursor", "startCursor")
	/**
	 * Returns the same list as fieldNames.
	 */
	val FIELD_NAMES get() = fieldNames

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Pagination {
		var b: Boolean? = null
		var s: String? = null
		var s2: String? = null
		while (true) {
			when (reader.selectName(fieldNames)) {
				// hasNextPage is required: if the response omits it, b stays null and b!! throws
				// NullPointerException when Pagination is built.
				0 -> b = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
				1 -> s = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
				2 -> s2 = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
				else -> return Pagination(b!!, s, s2)
			}
		}
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Pagination) {
		writer.name("hasNextPage")
		Adapters.booleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
		writer.name("endCursor")
		Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
		writer.name("startCursor")
		Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
	}

}
