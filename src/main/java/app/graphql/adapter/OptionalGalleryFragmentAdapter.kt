/*
 * Reads an object that may or may not carry the Gallery fragment. fromJson first extracts
 * __typename and checks it against the fragment's type condition. Only on a match does it rewind
 * and read the same object again through GalleryAdapter. The result is an Optional_GalleryFragment
 * whose gallery part is null for any other type. toJson writes __typename and, when a fragment
 * value is present, adds the fragment's fields to the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import app.graphql.operations.Optional_GalleryFragment
import app.graphql.response.GalleryAdapter
import app.graphql.response.GalleryCard as GalleryFragment
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalGalleryFragmentAdapter : Adapter<Optional_GalleryFragment> {
  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Optional_GalleryFragment {
    var galleryFragment: GalleryFragment? = null
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // check throws an IllegalStateException with this message when no __typename key was read, so
    // the type test below always receives a non-null name.
    check(__typename != null) {
      "__typename was not found"
    }

    // Check for fragment inclusion
    val fragmentConditionWithinParent = possibleTypes("Gallery").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
    // Example: a __typename of "Gallery" satisfies possibleTypes("Gallery") and the fragment is
    // read. Any other typename, say "Photo", skips both the rewind and the read, leaving
    // galleryFragment null.
    if (fragmentConditionWithinParent) {
      // Rewinding is required because the first loop has already consumed keys, and GalleryAdapter
      // must see the object from its start.
      reader.rewind()
      galleryFragment = GalleryAdapter.read(reader, customScalarAdapters)
    }

    return Optional_GalleryFragment(
      typename = __typename,
      galleryCard = galleryFragment
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Optional_GalleryFragment
  ) {
    writer.name("__typename")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // When there is no fragment value, only __typename is written.
    value.galleryFragment?.let {
      GalleryAdapter.write(writer, customScalarAdapters, it)
    }
  }
}
