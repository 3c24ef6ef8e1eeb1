/*
 * Converts a CardUser between JSON and Kotlin. Its nine fields are an id, a display name, blocked
 * and crown flags, an integer active field, an avatar, a follow state, a membership tier and a
 * user type. readUser takes the names in any order. It sends nested objects to ImagesAdapter2,
 * IsFollowedByMeAdapter and MembershipTierAdapter, and the type to UserType_ResponseAdapter.
 * writeUser writes all nine fields in list order, and the companion fromJson and toJson only
 * forward to these two.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter

abstract class UserAdapter4 : Adapter<CardUser> {
  companion object {
    /**
     * A name's index here is its branch number in readUser, from 0 for id to 8 for type.
     * Reordering this list without changing the when would put values into the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "isBlockedByMe", "active",
        "crownFlag", "avatar", "followedBy", "membership", "type")

    // The names that ContentStreamAdapter (the photographer card) calls them by.
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardUser = readUser(reader, customScalarAdapters)
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CardUser) = writeUser(writer, customScalarAdapters, value)

    /**
     * Four fields are required: id, displayName, active and type. The other five stay null when
     * absent.
     */
    internal fun readUser(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardUser {
      var id: String? = null
      var displayName: String? = null
      var isBlockedByMe: Boolean? = null
      var active: Int? = null
      var crownFlag: Boolean? = null
      var avatar: Avatar2? = null
      var followedBy: FollowedBy2? = null
      var membership: MembershipTierValue? = null
      var userType: UserType? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> isBlockedByMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> active = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> crownFlag = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> avatar = Adapters.nullable(Adapters.obj(ImagesAdapter2, false)).fromJson(reader,
              customScalarAdapters)
          6 -> followedBy =
              Adapters.nullable(Adapters.obj(IsFollowedByMeAdapter, false)).fromJson(reader,
                  customScalarAdapters)
          7 -> membership = Adapters.nullable(Adapters.obj(MembershipTierAdapter, false)).fromJson(reader,
              customScalarAdapters)
          // type is decoded by the UserType enum adapter from the type package, not by an Adapters
          // helper.
          8 -> userType = UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, an object with id, displayName and type but no active field reaches active!!
      // and throws a NullPointerException, even though the other required fields are set.
      return CardUser(
        id = id!!, 
        displayName = displayName!!, 
        isBlockedByMe = isBlockedByMe, 
        active = active!!, 
        crownFlag = crownFlag, 
        avatar = avatar, 
        followedBy = followedBy, 
        membership = membership, 
        type = userType!!,
      )
    }

    /**
     * Every one of the nine field names is written, including the optional ones, so the output has
     * all nine keys whatever their values.
     */
    internal fun writeUser(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CardUser,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("isBlockedByMe")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBlockedByMe)
      writer.name("active")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.active)
      writer.name("crownFlag")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.crownFlag)
      writer.name("avatar")
      Adapters.nullable(Adapters.obj(ImagesAdapter2, false)).toJson(writer, customScalarAdapters, 
          value.avatar)
      writer.name("followedBy")
      Adapters.nullable(Adapters.obj(IsFollowedByMeAdapter, false)).toJson(writer, customScalarAdapters,
          value.followedBy)
      writer.name("membership")
      Adapters.nullable(Adapters.obj(MembershipTierAdapter, false)).toJson(writer, customScalarAdapters,
          value.membership)
      writer.name("type")
      UserType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
