/*
 * Holds, in a companion object, functions that read and write OnUser3 from a JSON object whose
 * only key is photos. The key is decoded through a nullable wrapper around PhotosResultAdapter.
 * These functions are called directly, with the reader or writer already inside the object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnUser3
import app.graphql.operations.Photos3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public abstract class PhotosAdapter: Adapter<OnUser3> {
  public companion object {
    public val RESPONSE_NAMES = listOf("photos")

    /**
     * Reads from the current reader position without a rewind or __typename, so the caller must
     * position the reader inside the object first.
     */
    public fun parse(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUser3 {
      var _photos: Photos3? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or a missing key both leave photos null, since the value is never forced
          // with !!.
          0 -> _photos = Adapters.nullable(Adapters.objectAdapter(responseAdapter = PhotosResultAdapter, isList = true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OnUser3(
        _photos
      )
    }

    /**
     * Writes only the photos key, with no object framing, mirroring parse.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUser3) {
        writer.name("photos")
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = PhotosResultAdapter, isList = true)).toJson(writer, customScalarAdapters, value.photos)
    }
  }
}
