package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.expression.evaluate
import app.graphql.expression.variable
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

internal object CardAdapter : Adapter<UserNode3> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNode3 {
    var _typename: String? = null
    var _userExtendedDetails: UserExtendedDetails? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The skipName calls rewind past keys the fragment readers must see again; their order must
    // match the fragment reads.
    reader.skipName()
    val __userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
    reader.skipName()
    val __userFollowers = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)
    // The cover fragment is only present when the includeUserCover variable is set
    if (evaluate(variable("includeUserCover"), customScalarAdapters.adapterContext.variables(),
        null, customScalarAdapters.adapterContext)) {
      reader.skipName()
      _userExtendedDetails = UserCoverAdapter.read(reader, customScalarAdapters)
    }
    // A missing __typename throws here, while userExtendedDetails is null whenever the variable is
    // false.
    return UserNode3(__typename = _typename!!, userBasic = __userBasic, userFollowers =
        __userFollowers, userExtendedDetails = _userExtendedDetails)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserNode3,
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
    FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, value.userFollowers)
    // Writes the cover fields only when present, which mirrors the conditional read.
    value.userExtendedDetails?.let { UserCoverAdapter.write(writer, customScalarAdapters, it) }
  }

  public val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
