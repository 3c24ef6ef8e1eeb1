/*
 * Reads and writes a UserNode3 by taking __typename from the current JSON object and then handing
 * that same object, rewound each time, to the user-basic, follower and cover readers. The cover
 * reader runs only when the includeUserCover variable holds. Each nested reader has to start from
 * the object's first field, so a rewind comes before each of them. toJson keeps the same order:
 * __typename first, then each part's fields written flat into the object the caller has open.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.variable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object CardAdapter : Adapter<UserNode3> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNode3 {
    var _typename: String? = null
    var _userExtendedDetails: UserExtendedDetails? = null
    // Any selectName result other than 0 ends the loop, so scanning stops at the first name that
    // is not __typename; the readers after the rewind pick up the rest.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds so that the fragment reader sees the whole object again.
    reader.rewind()
    val __userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
    reader.rewind()
    val __userFollowers = FollowedByAdapter.fromJson(reader, customScalarAdapters)
    // The cover fragment is only present when the includeUserCover variable is set
    if (variable("includeUserCover").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      _userExtendedDetails = UserCoverAdapter.read(reader, customScalarAdapters)
    }
    // The !! throws if the object had no __typename entry, since _typename is then still null.
    return UserNode3(typename = _typename!!, userBasic = __userBasic, userFollowers =
        __userFollowers, userExtendedDetails = _userExtendedDetails)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserNode3,
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // No beginObject or endObject is written here, so these fields land in the caller's open
    // object next to __typename.
    UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
    FollowedByAdapter.toJson(writer, customScalarAdapters, value.userFollowers)
    // A null userExtendedDetails, as fromJson leaves it when includeUserCover is false, writes no
    // cover fields at all.
    value.userExtendedDetails?.let { UserCoverAdapter.write(writer, customScalarAdapters, it) }
  }

  public val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
