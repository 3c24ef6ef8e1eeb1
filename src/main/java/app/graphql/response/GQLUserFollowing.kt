/*
 * Fragment data wrapping a single nullable Following value.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLUserFollowing(
        val following: Following?
) : Fragment.Data
