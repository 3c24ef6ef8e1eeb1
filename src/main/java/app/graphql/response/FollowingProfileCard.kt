/*
 * Carries one followed profile's card as an Apollo fragment result. The legacy id, picked streams
 * and photographer are required. The stream link, congratulation flag and picked photo may be
 * null. Its toString output is labelled GQLFollowingProfileCard.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.PickedStreams
import com.apollographql.apollo3.api.Fragment

data class FollowingProfileCard(
    val legacyId: String,
    val pickedStreamLink: String?,
    val isCongratulatedByMe: Boolean?,
    val pickedStreams: PickedStreams,
    val photographer: Photographer,
    val pickedPhoto: PickedPhoto?,
) : Fragment.Data {
    override fun toString(): String =
        "GQLFollowingProfileCard(legacyId=$legacyId, pickedStreamLink=$pickedStreamLink, isCongratulatedByMe=$isCongratulatedByMe" +
                ", pickedStreams=$pickedStreams, photographer=$photographer, pickedPhoto=$pickedPhoto)"
}
