/*
 * Reads and writes the fields of an OnboardingCategory2 through companion functions. Field names
 * are resolved against RESPONSE_NAMES, and the nested backgroundImage object is handled by
 * PhotoCardAdapter2. The functions never open or close the JSON object themselves, so the caller
 * must already be positioned inside it.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.json.JsonWriter

abstract class GalleryCardAdapter : Adapter<OnboardingCategory2> {
  companion object {
    /**
     * The index that selectName returns picks the branch below, so this order has to match the
     * when cases: 0 is id, 1 is backgroundImage and 2 is category.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "backgroundImage",
        "category",
    )

    /**
     * The loop assigns each known field as selectName reports it and stops once selectName gives
     * something other than 0, 1 or 2.
     */
    fun readGalleryFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnboardingCategory2 {
      var id: String? = null

      var backgroundImage: BackgroundImage? = null

      var category: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The true flag buffers the nested object, which PhotoCardAdapter2 needs because it
          // rewinds the reader after reading __typename.
          1 -> backgroundImage =
              nullable(obj(PhotoCardAdapter2, true)).fromJson(reader, customScalarAdapters)
          2 -> category = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so the !! throws if the input had no id. backgroundImage and category stay
      // null when they are absent.
      return OnboardingCategory2(
          onboardingId = id!!,
          backgroundImage = backgroundImage,
          category = category
      )
    }

    /**
     * Writes the three name and value pairs in the same order as RESPONSE_NAMES, with no
     * surrounding braces.
     */
    fun writeGalleryFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingCategory2) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.onboardingId)
        writer.name("backgroundImage")
        nullable(obj(PhotoCardAdapter2, true)).toJson(writer, customScalarAdapters, value.backgroundImage)
        writer.name("category")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.category)
    }
  }
}
