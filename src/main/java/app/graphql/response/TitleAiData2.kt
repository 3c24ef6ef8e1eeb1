/*
 * Holds an AI-produced title result, which may be null, together with its status, compared and
 * hashed by both fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.AiDataStatusType

class TitleAiData2(
  val result: String?,
  val status: AiDataStatusType,
) : ResponseData {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TitleAiData2) return false
    if (result != other.result) return false
    if (status != other.status) return false
    return true
  }

  public override fun hashCode(): Int {
    // The local var named result shadows the property, so this.result is needed to read the field;
    // a null result starts the hash at 0.
    var result = this.result?.hashCode() ?: 0
    result = 31 * result + status.hashCode()
    return result
  }

  public override fun toString(): String =
      "GQLTitleAiData(" +
      "result=$result, " +
      "status=$status" +
      ")"
}
