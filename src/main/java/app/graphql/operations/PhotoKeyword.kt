/*
 * Pairs a GraphQL __typename with an AI data keyword fragment, with keyword as a read-only alias
 * for that fragment. Both fields are non-null and both take part in equality and in the 31-based
 * hash.
 */
package app.graphql.operations

import app.graphql.response.AiDataKeyword2

public class PhotoKeyword(
  public val __typename: String,
  public val gQLAiDataKeyword: AiDataKeyword2
) {
  val keyword: AiDataKeyword2 get() = gQLAiDataKeyword

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoKeyword) return false

    if (__typename != other.__typename) return false

    if (gQLAiDataKeyword != other.gQLAiDataKeyword) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + gQLAiDataKeyword.hashCode()
    return result
  }

  public override fun toString(): String = "GetPhotoKeyword(__typename=$__typename, gQLAiDataKeyword=$gQLAiDataKeyword)"
}
