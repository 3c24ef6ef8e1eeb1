/*
 * Immutable holder for a quest's fields as GraphQL fragment data, with nested values for cover,
 * judge, winners, judge list, topics and multi-topic winners.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.QuestStatus
import app.graphql.response.Topic as Topic2
import app.graphql.response.Winner as Winner2
import app.graphql.response.JudgeList as JudgeList2
import app.graphql.response.WinnerList as MultiTopicWinnerList1
import com.apollographql.apollo3.api.Fragment

/**
 * Only id is non-null; every other property, and each element of the four lists, can be null, so
 * readers must handle null for any of them.
 */
data class GQLQuest(
    val id: String,
    val canonicalPath: String?,
    val title: String?,
    val startsAt: String?,
    val endsAt: String?,
    val licensing: Boolean?,
    val prizeName: String?,
    val sponsorName: String?,
    val status: QuestStatus?,
    val geofenced: Boolean?,
    val isUserInGeofence: Boolean?,
    val multiTopic: Boolean?,
    val subType: String?,
    val advertisingUrl: String?,
    val hasFeatured: Boolean?,
    val winnerPageUrl: String?,
    val cover: PhotoPrivacyInfo?,
    val brandImageryUrl: String?,
    val brief: String?,
    val tips: String?,
    val licensingDescription: String?,
    val judge: Judge2?,
    val judgeBio: String?,
    val prizeImageUrl: String?,
    val prizeDescription: String?,
    val rules: String?,
    val sponsorLogoUrl: String?,
    val brandBlurb: String?,
    val brandCtaLabel: String?,
    val brandCtaUrl: String?,
    val winners: List<Winner2?>?,
    val judgeList: List<JudgeList2?>?,
    val topics: List<Topic2?>?,
    val multiTopicWinnerList: List<MultiTopicWinnerList1?>?,
) : Fragment.Data
