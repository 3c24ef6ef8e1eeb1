/*
 * Query response root holding a nullable list whose entries may also be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Represents OnlineCampaignListData object
 */
data class OnlineCampaignListData(
    val onlineCampaignList: List<OnlineCampaignList?>?,
) : Query.Data {
    /**
     * Prints with a Data prefix instead of the class name.
     */
    override fun toString(): String = "Data(onlineCampaignList=$onlineCampaignList)"
}
