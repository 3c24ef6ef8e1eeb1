/*
 * Wraps NSFW AI data together with the object's __typename, with value equality over both fields.
 */
package app.graphql.response

class Nsfw(
  val __typename: String,
  val gQLNsfwAiData: NsfwAiData2,
) {
  /**
   * Alias for gQLNsfwAiData that returns the same instance and takes no part in equals, hashCode
   * or toString.
   */
  val data: NsfwAiData2 get() = gQLNsfwAiData

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Nsfw) return false
    if (__typename != other.__typename) return false
    if (gQLNsfwAiData != other.gQLNsfwAiData) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + gQLNsfwAiData.hashCode()
    return result
  }

  public override fun toString(): String =
      "Nsfw(" +
      "__typename=$__typename, " +
      "gQLNsfwAiData=$gQLNsfwAiData" +
      ")"
}
