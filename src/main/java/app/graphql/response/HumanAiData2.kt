/*
 * Fragment data holding a non-null Boolean result and an AiDataStatusType status, which are
 * compared field by field.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.apollographql.apollo3.api.Fragment

class HumanAiData2(
  val result: Boolean,
  val status: AiDataStatusType
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HumanAiData2) return false

    if (result != other.result) return false
    if (status != other.status) return false

    return true
  }

  override fun hashCode(): Int {
    // `this.result` is needed because the local var named result shadows the property. A true
    // result starts the hash at 1231, giving 31 × 1231 + status hash.
    var result = this.result.hashCode()
    result = 31 * result + status.hashCode()
    return result
  }

  override fun toString(): String = "GQLHumanAiData(result=$result, status=$status)"
}
