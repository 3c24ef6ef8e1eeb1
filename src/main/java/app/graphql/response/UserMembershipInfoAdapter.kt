package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import y1.JsonReader

/**
 * Parses the single optional membershipInfo field; no write method is given here.
 */
abstract class UserMembershipInfoAdapter : Adapter<UserMembershipInfo> {
  companion object {
    /**
     * Index 0 must stay in step with the branch below.
     */
    val RESPONSE_NAMES: List<String> = listOf("membershipInfo")
    
    fun readMembershipInfo(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): UserMembershipInfo {
      var membershipInfo: MembershipInfo3? = null
      
      while (true) {
        when (reader.O(RESPONSE_NAMES)) {
          // The false flag is passed to Adapters.c, and Adapters.b allows a null value.
          0 -> membershipInfo =
              Adapters.b(Adapters.c(MembershipAdapter,
                  false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      
      // Returns an object with null membershipInfo when the key never appears.
      return UserMembershipInfo(membershipInfo)
    }
  }
}
