/*
 * Reads a FollowingUsers object in two passes over the same JSON object. The first pass scans for
 * __typename; the reader is then rewound so PageConnectionAdapter2 reads the connection fields
 * from the start. toJson mirrors this by writing __typename and then the connection's own fields
 * into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.FollowingUsers
import app.graphql.response.PageConnectionAdapter2

object FollowingConnectionAdapter : Adapter<FollowingUsers> {

  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowingUsers {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.notNullString.fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    // Without rewinding, PageConnectionAdapter2 would start after the fields the scan has already
    // consumed and would miss them.
    reader.rewind()
    val followingUsersList = PageConnectionAdapter2.read(reader, customScalarAdapters)
    return FollowingUsers(
      __typename = __typename!!,
      gQLUserFollowingUsersList = followingUsersList
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowingUsers) {
    writer.name("__typename")
    Adapters.notNullString.toJson(writer, customScalarAdapters, value.__typename)

    PageConnectionAdapter2.toJson(writer, customScalarAdapters, value.gQLUserFollowingUsersList)
  }
}
