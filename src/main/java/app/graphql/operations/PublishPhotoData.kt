/*
 * Mutation result root with an optional publishPhoto entry, printed as Data(publishPhoto=...).
 */
package app.graphql.operations

data class PublishPhotoData(
    val publishPhoto: PublishPhotoMutation?,
) : com.apollographql.apollo3.api.Mutation.Data {
    override fun toString(): String = "Data(publishPhoto=$publishPhoto)"
}
