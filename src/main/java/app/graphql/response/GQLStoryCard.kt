/*
 * Fragment data for a story card. Only id is required; every other field may be null, and so may
 * each entry in the photo-cover list.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLStoryCard(
    val id: String,
    val canonicalPath: String?,
    val headline: String?,
    val fullStory: String?,
    val isLikedByMe: Boolean?,
    val notSafeForWork: Boolean?,
    val createdBy: CreatedByCard?,
    val comments: Comments?,
    val featureDate: String?,
    val photoCoversInStory: List<PhotoCoversInStory?>?,
    val selectedBy: SelectedBy2?
) : Fragment.Data
