/*
 * Reads and writes GalleryBasicUser, made of a gallery user's id, optional name and optional
 * creator. The class is abstract, and the private FragmentAdapter is its one instance; it routes
 * toJson to the companion's write. Reading goes through read and writing through write. Both work
 * on an object the caller has already positioned or opened, and write sends the fields out in
 * RESPONSE_NAMES order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class UserAdapter : Adapter<GalleryBasicUser> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GalleryBasicUser {
    var _id: String? = null
    var _name: String? = null
    var _creator: Creator4? = null
    while (true) {
      // 0, 1 and 2 index RESPONSE_NAMES, so the list order and these branches must change
      // together; any other result stops the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _name = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _creator =
            Adapters.nullable(Adapters.typed(PhotoOwnerAdapter, true)).fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // id is the one required field: the !! throws when the object had no id, while name and
    // creator may stay null.
    return GalleryBasicUser(id = _id!!, name = _name, creator = _creator)
  }

  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "creator",
    )

    // The GQLGalleryBasicUser fragment as GalleryDataAdapter reads and writes it, inside the
    // gallery node's own object.
    private object FragmentAdapter : UserAdapter() {
      // Forwarding to write keeps one field writer for both the companion path and the Adapter
      // interface.
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryBasicUser) =
          write(writer, customScalarAdapters, value)
    }

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryBasicUser =
        FragmentAdapter.fromJson(reader, customScalarAdapters)

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleryBasicUser) {
      writer.name("id")
      Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("creator")
      Adapters.nullable(Adapters.typed(PhotoOwnerAdapter, true)).toJson(writer, customScalarAdapters, value.creator)
    }
  }
}
