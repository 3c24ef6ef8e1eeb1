package app.graphql.operations

/**
 * Represents OnlineCampaignListData object
 */
data class OnlineCampaignListData(
    val onlineCampaignList: List<Any>?,
) : app.graphql.C_2 {
    /**
     * The printed name is "Data", matching the other operation result classes.
     */
    override fun toString(): String = "Data(onlineCampaignList=$onlineCampaignList)"
}
