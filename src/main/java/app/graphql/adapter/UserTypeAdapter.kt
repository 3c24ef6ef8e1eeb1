package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.KeyNameMapper
import app.graphql.TypeCondition
import app.graphql.operations.UserNode
import app.graphql.response.GqlUser
import app.graphql.response.UserBasic
import app.graphql.response.UserBasicAdapter
import app.graphql.response.UserDetailsAdapter
import json.JsonReader
import json.JsonWriter

/**
 * Reads a user whose optional parts depend on the userDetails condition in the adapter context.
 */
object UserTypeAdapter : Adapter<UserNode> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNode {
    var _typename: String? = null
    var _userBasic: UserBasic? = null
    var _user: GqlUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only __typename is consumed in the loop; the conditional parts are read afterwards.
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The basic fields are read only when this wrapped condition holds for the context keys.
    val condition_userBasic = TypeCondition(KeyNameMapper.compiledNamedType("userDetails"))
    // When the condition fails, _userBasic stays null and the reader is not advanced for it.
    if (KeyNameMapper.includes(condition_userBasic, customScalarAdapters.context.keys(), null,
            customScalarAdapters.context)) {
      reader.skipValue()
      _userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
    }
    // The user details are read when the "userDetails" variable itself holds,
    // the basic fields above when the wrapped condition holds.
    val condition_user = KeyNameMapper.compiledNamedType("userDetails")
    // Each branch is checked on its own, so both, one or neither part may be read.
    if (KeyNameMapper.includes(condition_user, customScalarAdapters.context.keys(), null,
            customScalarAdapters.context)) {
      reader.skipValue()
      _user = UserDetailsAdapter.parse(reader, customScalarAdapters)
    }
    // Throws NullPointerException if __typename was absent; both optional parts may be null.
    return UserNode(
      typename = _typename!!,
      userBasic = _userBasic,
      user = _user
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNode) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // A null part writes nothing, so the output carries only the parts that were read.
    value.userBasic?.let{ UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, it) }
    value.user?.let{ UserDetailsAdapter.write(writer, customScalarAdapters, it) }
  }
}
