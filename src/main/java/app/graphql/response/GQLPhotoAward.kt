package app.graphql.response

import com.apollographql.apollo3.api.Fragment

/**
 * photo, quest and winningTime are all optional, so null values have to be handled.
 */
data class GQLPhotoAward(
  val photo: PhotoCoverRef?,
  val quest: Quest2?,
  val winningTime: String?
) : Fragment.Data

/** The name that QuestWinningAdapter reads the fragment under. */
typealias PhotoAward = GQLPhotoAward
