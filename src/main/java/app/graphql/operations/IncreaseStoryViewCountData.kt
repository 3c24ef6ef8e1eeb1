/*
 * Carries the nullable Boolean returned by the increaseStoryViewCount mutation.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class IncreaseStoryViewCountData(
    val increaseStoryViewCount: Boolean?
) : Mutation.Data {
    override fun toString(): String = "Data(increaseStoryViewCount=$increaseStoryViewCount)"
}
