/*
 * Wraps the legacy id of a story. Equality and hashing rest only on that string, and toString
 * labels the object UnFeatureStory.
 */
package app.graphql.operations

public class UnFeatureStoryInput(
  public val legacyId: String,
) {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is UnFeatureStoryInput) return false
      if(legacyId != other.legacyId) return false
      return true
  }
  public override fun hashCode(): Int {
      return legacyId.hashCode()
  }
  public override fun toString(): String {
      return "UnFeatureStory(legacyId=${legacyId})"
  }
}
