/*
 * Holds the data of a membership-info query as a list that may itself be null and may contain null
 * entries. A null list hashes to 0, and toString prints the list under the label
 * getMembershipInfo.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public class MembershipInfoData(
  public val membershipInfo: List<GetMembershipInfo?>?,
) : Query.Data {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is MembershipInfoData) return false
      if(membershipInfo != other.membershipInfo) return false
      return true
  }
  public override fun hashCode(): Int {
      return membershipInfo?.hashCode() ?: 0
  }
  public override fun toString(): String {
      return "Data(getMembershipInfo=${membershipInfo})"
  }
}
