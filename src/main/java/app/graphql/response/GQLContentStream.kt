/*
 * Fragment data holding __typename, the enteredAt string, and four nullable parts named for the
 * editors' choice, popular, upcoming and fresh stream kinds.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLContentStream(
        val __typename: String,
        val enteredAt: String,
        val onContentStreamEditorsChoice: OnContentStreamEditorsChoice?,
        val onContentStreamPopular: PopularStreamEntry?,
        val onContentStreamUpcoming: OnContentStreamUpcoming?,
        val onContentStreamFresh: ContentStreamFresh?
) : Fragment.Data
