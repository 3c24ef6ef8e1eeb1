/*
 * Holds the featureStory mutation result, which may be null, and prints it under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class FeatureStoryData(
    val featureStory: FeatureStory?
) : Mutation.Data {
    override fun toString(): String = "Data(featureStory=$featureStory)"
}
