/*
 * Reads an object that may be a gallery. It first scans for __typename; if that type matches
 * "Gallery", it rewinds and reads the same object again through GalleryAdapter3.readGallery to
 * fill the fragment, and otherwise the fragment is null. toJson writes __typename and lets
 * GalleryAdapter3 write the fragment's fields only when the fragment is present.
 */
package app.graphql.adapter

import app.graphql.operations.GalleryBasicFragment
import app.graphql.response.GalleryAdapter3
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [GalleryBasicFragment]
 */
object GalleryItemAdapter : Adapter<GalleryBasicFragment> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryBasicFragment {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename fails here with IllegalStateException, before any fragment reading
        // starts.
        check(typename != null) { "__typename was not found" }

        // The Gallery fields are only read when the type condition on "Gallery" holds
        val gQLGalleryBasic = if (possibleTypes("Gallery").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // The first loop has already consumed the keys, so rewind puts the reader back at the
            // start of the object. For typename "Gallery", readGallery then sees every field,
            // __typename included.
            reader.rewind()
            GalleryAdapter3.readGallery(reader, customScalarAdapters)
        } else {
            null
        }

        return GalleryBasicFragment(
            __typename = typename,
            gQLGalleryBasic = gQLGalleryBasic
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryBasicFragment) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        value.gQLGalleryBasic?.let { gQLGalleryBasic ->
            GalleryAdapter3.writeGallery(writer, customScalarAdapters, gQLGalleryBasic)
        }
    }
}
