package app.graphql.adapter

import app.graphql.operations.Me
import app.graphql.response.MembershipWrapperAdapter
import app.graphql.response.UserMembership
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object MeFragmentAdapter : a_2<Me> {
  /**
   * Only __typename is read directly; membership fields come from MembershipWrapperAdapter after
   * the rewind.
   */
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): Me {
    var _typename: String? = null
    var _userMembership:UserMembership? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.g()
    _userMembership = MembershipWrapperAdapter.readMembership(reader, customScalarAdapters)


    // Both values are required; a missing typename or a null membership result throws here.
    return Me(
      typename = _typename!!,
      _userMembership!!
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Me) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.typename)
    val fields = MembershipWrapperAdapter.membershipKeys
    MembershipWrapperAdapter.writeMembership(writer, customScalarAdapters, value.userMembership)
  }
}
