/*
 * Holds the data of an unfeature-story mutation, whose result may be null. hashCode uses the
 * nested legacyId, which agrees with equals because UnFeatureStoryInput compares by legacyId
 * alone; a null result hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

public class UnFeatureStoryData(
  public val unFeatureStory: UnFeatureStoryInput?,
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is UnFeatureStoryData) return false
      if(unFeatureStory != other.unFeatureStory) return false
      return true
  }
  public override fun hashCode(): Int {
      return unFeatureStory?.legacyId?.hashCode() ?: 0
  }
  public override fun toString(): String {
      return "Data(unFeatureStory=${unFeatureStory})"
  }
}
