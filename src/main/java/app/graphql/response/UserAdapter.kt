package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

/**
 * No toJson appears here, so subclasses must supply serialization.
 */
internal abstract class UserAdapter : Adapter<GalleryBasicUser> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GalleryBasicUser {
    var _id: String? = null
    var _name: String? = null
    var _creator: Creator4? = null
    while (true) {
      // Branch indexes track the order of RESPONSE_NAMES; reordering that list silently mismatches
      // the fields.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _name = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _creator =
            Adapters.nullable(Adapters.typed(PhotoOwnerAdapter, true)).fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // id is required and throws if missing, while name and creator may stay null.
    return GalleryBasicUser(id = _id!!, name = _name, creator = _creator)
  }

  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "creator",
    )
  }
}
