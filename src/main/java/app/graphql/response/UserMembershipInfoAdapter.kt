/*
 * Reads and writes UserMembershipInfo as a single membershipInfo field inside an object the caller
 * has already opened. The nested object is handed to MembershipAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class UserMembershipInfoAdapter : Adapter<UserMembershipInfo> {
  companion object {
    val RESPONSE_NAMES: List<String> = listOf("membershipInfo")
    
    fun readMembershipInfo(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserMembershipInfo {
      var membershipInfo: MembershipInfo3? = null
      
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The false flag is passed to Adapters.obj, and Adapters.nullable allows a null value.
          0 -> membershipInfo =
              Adapters.nullable(Adapters.obj(MembershipAdapter,
                  false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      
      // There is no !! here, so an absent membershipInfo key leaves the field null instead of
      // throwing; an empty object reads as UserMembershipInfo(null).
      return UserMembershipInfo(membershipInfo)
    }

    fun writeMembershipInfo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserMembershipInfo) {
        writer.name("membershipInfo")
        // Uses the same nullable and obj wrapping, with the false flag, as readMembershipInfo;
        // keep both in step so written and read JSON share one shape.
        Adapters.nullable(Adapters.obj(MembershipAdapter, false)).toJson(writer, customScalarAdapters, value.membershipInfo)
    }
  }
}
