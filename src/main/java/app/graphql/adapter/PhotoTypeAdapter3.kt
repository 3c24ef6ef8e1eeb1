/*
 * Reads and writes PhotoOnPhoto, whose Photo-specific part is present only when the object's
 * __typename is Photo. fromJson first collects __typename and checks it; only on a match does it
 * rewind and hand the reader to LikedByUsersAdapter.readLikedByUsers. For other typenames onPhoto
 * stays null, and toJson adds likedByUsers only when onPhoto is non-null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnPhotoFragment2
import app.graphql.operations.PhotoOnPhoto
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object PhotoTypeAdapter3 : Adapter<PhotoOnPhoto> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoOnPhoto {
    var onPhoto: OnPhotoFragment2? = null
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws an IllegalStateException with this message if __typename was absent, so the type test
    // never sees null.
    check(typename != null) {
      "__typename was not found"
    }

    // For example, a typename of "Photo" leads to reading likedByUsers, while any other typename
    // skips both the rewind and the fragment read.
    if(possibleTypes("Photo").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
      // Rewinds so that the fragment reader sees the whole object again.
      reader.rewind()
      onPhoto = LikedByUsersAdapter.readLikedByUsers(reader, customScalarAdapters)
    }


    return PhotoOnPhoto(
      __typename = typename!!,
      onPhoto = onPhoto
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PhotoOnPhoto
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onPhoto?.let { LikedByUsersAdapter.writeLikedByUsers(writer, customScalarAdapters, it) }
  }
}
