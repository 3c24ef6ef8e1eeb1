/*
 * Reads and writes PhotoSearchData, which wraps one photoSearch field whose object UserDataAdapter
 * converts, with the second obj argument true in both directions. A missing photoSearch yields
 * PhotoSearchData(null), and toJson writes the name whatever the value is.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoSearch
import app.graphql.operations.PhotoSearchData

object PhotoSearchAdapter : Adapter<PhotoSearchData> {
    val RESPONSE_NAMES =
        listOf(
            "photoSearch",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoSearchData {
        // Set only by branch 0, so the loop leaves it null when selectName never matches
        // photoSearch.
        var photoSearch: PhotoSearch? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    photoSearch =
                        Adapters.nullable(Adapters.obj(UserDataAdapter, true)).fromJson(
                            reader,
                            customScalarAdapters,
                        )
                else -> break@loop
            }
        } while (true)
        return PhotoSearchData(photoSearch)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotoSearchData,
    ) {
        writer.name("photoSearch")
        // Mirrors the wrapper chain in fromJson exactly.
        Adapters.nullable(Adapters.obj(UserDataAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.photoSearch,
        )
    }
}
