package app.graphql.operations

import app.graphql.Data

/**
 * Response root. getUserBlockList may be null.
 */
data class GetUserBlockListData(
    val getUserBlockList: GetUserBlockListData2?,
) : Data {
    override fun toString(): String = "Data(getUserBlockList=$getUserBlockList)"
}
