/*
 * A companion object holds the read and write functions for the likedByUsers part of a photo,
 * producing and consuming OnPhotoFragment2. They are called directly rather than through an
 * adapter instance, and PhotoTypeAdapter3 uses them only after confirming the object is a Photo.
 * The nested value is optional and delegated to TypedCategoriesAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.LikedByUsers2
import app.graphql.operations.OnPhotoFragment2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public sealed interface LikedByUsersAdapter : Adapter<OnPhotoFragment2> {
  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf("likedByUsers")

    public fun readLikedByUsers(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnPhotoFragment2 {
      // Remains null when the key is missing, and the result is built without !!, so likedByUsers
      // is optional.
      var likedByUsers: LikedByUsers2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> likedByUsers =
              Adapters.nullable(Adapters.obj(TypedCategoriesAdapter, true)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      return OnPhotoFragment2(
        likedByUsers = likedByUsers
      )
    }

    public fun writeLikedByUsers(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OnPhotoFragment2
    ) {
      writer.name("likedByUsers")
      Adapters.nullable(Adapters.obj(TypedCategoriesAdapter, true)).toJson(writer,
          customScalarAdapters, value.likedByUsers)
    }
  }
}
