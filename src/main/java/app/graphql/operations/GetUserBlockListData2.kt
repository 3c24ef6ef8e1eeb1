/*
 * Holds one page of the blocked-users list, made of the __typename sent by the server and the
 * UserBlockList fragment data. Both fields take part in equality, hashCode mixes them as typename
 * hash × 31 + list hash, and toString labels the object GetUserBlockList.
 */
package app.graphql.operations

import app.graphql.response.UserBlockList

public class GetUserBlockListData2(
  public val __typename: String,
  public val gQLUserBlockList: UserBlockList,
) {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is GetUserBlockListData2) return false
      if(__typename != other.__typename) return false
      if(gQLUserBlockList != other.gQLUserBlockList) return false
      return true
  }
  public override fun hashCode(): Int {
      return (__typename.hashCode()) * 31 + gQLUserBlockList.hashCode()
  }
  public override fun toString(): String {
      return "GetUserBlockList(__typename=${__typename}, gQLUserBlockList=${gQLUserBlockList})"
  }
}
