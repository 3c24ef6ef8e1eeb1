/*
 * Reads and writes an OnLens value, which pairs a __typename string with a gQLLens value handled
 * by ProfileNameAdapter. readObject first scans the object for __typename, then rewinds and hands
 * the whole object to ProfileNameAdapter.readProfileName; writeObject emits __typename and then
 * lets ProfileNameAdapter.writeProfileName write gQLLens.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnLens
import app.graphql.response.ProfileNameAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class AbstractTypedObjectAdapter : Adapter<OnLens> {
  companion object {
    /**
     * The position of a name in this list is the index selectName returns, so __typename maps to
     * branch 0.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    fun readObject(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnLens {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The scan above has already consumed names, so rewinding lets readProfileName start again
      // from the object's first field; the reader passed in must support rewind.
      reader.rewind()
      val lens = ProfileNameAdapter.readProfileName(reader, customScalarAdapters)
      // The !! throws NullPointerException when the object had no __typename.
      return OnLens(
        __typename = _typename!!,
        gQLLens = lens
      )
    }

    fun writeObject(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnLens
    ) {
      writer.name("__typename")
      Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProfileNameAdapter.writeProfileName(writer, customScalarAdapters, value.gQLLens)
    }
  }
}
