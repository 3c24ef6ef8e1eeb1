/*
 * Reads and writes a UserNode, choosing between two fragment readers by the operation variable
 * userDetails. fromJson scans the object for __typename and then evaluates two opposite
 * conditions. The one that holds rewinds the reader and reads the same object with
 * UserBasicAdapter or UserDetailsAdapter, and the other field stays null. toJson writes __typename
 * and then whichever fragment value is non-null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.not
import com.apollographql.apollo3.api.variable
import app.graphql.operations.UserNode
import app.graphql.response.GQLUser as GqlUser
import app.graphql.response.GQLUserBasic as UserBasic
import app.graphql.response.UserBasicAdapter
import app.graphql.response.UserDetailsAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserTypeAdapter : Adapter<UserNode> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNode {
    var _typename: String? = null
    var _userBasic: UserBasic? = null
    var _user: GqlUser? = null
    while (true) {
      // The loop consumes names until selectName returns -1, which is why each fragment read below
      // has to rewind first.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // When userDetails is false this condition holds and only the basic fields are read; when it
    // is true, only the branch below runs, so exactly one of the two fields is filled.
    val condition_userBasic = not(variable("userDetails"))
    if (condition_userBasic.evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
      // Rewinding needs a reader that can replay the object, such as the buffered
      // Adapters.obj(UserTypeAdapter, true) that UserFieldAdapter2 uses.
      reader.rewind()
      _userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
    }
    // The user details are read when the "userDetails" variable itself holds,
    // the basic fields above when the wrapped condition holds.
    val condition_user = variable("userDetails")
    if (condition_user.evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      _user = UserDetailsAdapter.fromJson(reader, customScalarAdapters)
    }
    // The !! throws NullPointerException when __typename is missing.
    return UserNode(
      __typename = _typename!!,
      gQLUserBasic = _userBasic,
      gQLUser = _user
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNode) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Each fragment is written only when present, so a node read through one branch writes back
    // only that branch's fields.
    value.userBasic?.let{ UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, it) }
    value.user?.let{ UserDetailsAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
