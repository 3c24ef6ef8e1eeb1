/*
 * Reads and writes a GetTopCategory in two passes. fromJson first collects __typename, then
 * rewinds the reader so GalleryCardAdapter.readGalleryFields can read the same object again from
 * its start. toJson writes __typename and then the gallery fields.
 */
package app.graphql.adapter

import app.graphql.operations.GetTopCategory
import app.graphql.response.GalleryCardAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CategoryDataAdapter : Adapter<GetTopCategory> {
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * Every key other than __typename is skipped by selectName in the first loop and left for the
     * second pass. If __typename is absent, the !! throws a NullPointerException only after
     * readGalleryFields has already run.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTopCategory {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val category = GalleryCardAdapter.readGalleryFields(
            reader,
            customScalarAdapters
        )
        return GetTopCategory(
            __typename = _typename!!,
            gQLOnboardingCategory = category
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTopCategory) {
        // Only name/value pairs are written here. No object begin or end is emitted, and no nested
        // object is opened before writeGalleryFields is called.
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val _category = value.gQLOnboardingCategory
        GalleryCardAdapter.writeGalleryFields(writer, customScalarAdapters, _category)
    }
}
