/*
 * Builds Me from one JSON object that is read twice. A first pass picks up "__typename";
 * reader.rewind then returns to the object's start so MembershipWrapperAdapter.readMembership can
 * parse the UserMembership fields. Writing reverses this, emitting "__typename" and then the
 * membership fields from writeMembership, all into one object the caller has opened.
 */
package app.graphql.adapter

import app.graphql.operations.Me
import app.graphql.response.MembershipWrapperAdapter
import app.graphql.response.UserMembership
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MeFragmentAdapter : Adapter<Me> {
  val RESPONSE_NAMES = listOf("__typename")

  /**
   * Depends on a rewindable reader; MeQueryAdapter2 calls this adapter through obj with true, as
   * GalleryQueryAdapter does for its fragment adapter.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Me {
    var _typename: String? = null
    var _userMembership:UserMembership? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.rewind()
    _userMembership = MembershipWrapperAdapter.readMembership(reader, customScalarAdapters)


    // Both __typename and the membership are required; an absent value makes its !! throw
    // NullPointerException.
    return Me(
      __typename = _typename!!,
      _userMembership!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Me) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fields = MembershipWrapperAdapter.membershipKeys
    MembershipWrapperAdapter.writeMembership(writer, customScalarAdapters, value.gQLUserMembership)
  }
}
