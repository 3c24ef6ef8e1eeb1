/*
 * Reads and writes UserFollowers, whose only field, followedBy, is handed to FollowStatusAdapter
 * and may be null in either direction.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object FollowedByAdapter : Adapter<UserFollowers> {
  public val FOLLOWED_BY_RESPONSE_NAMES: List<String> = listOf("followedBy")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFollowers {
    // Stays null when the followedBy name is absent, so UserFollowers gets null instead of the
    // read failing.
    var _followedBy: FollowedBy? = null
    while (true) {
      when (reader.selectName(FOLLOWED_BY_RESPONSE_NAMES)) {
        0 -> _followedBy = Adapters.nullable(Adapters.obj(FollowStatusAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UserFollowers(
        _followedBy
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFollowers) {
    // This method writes only the name and the value and calls no beginObject or endObject, so the
    // caller must open and close the surrounding object.
    writer.name("followedBy")
    Adapters.nullable(Adapters.obj(FollowStatusAdapter, false)).toJson(writer, customScalarAdapters, value.followedBy)
  }
}
