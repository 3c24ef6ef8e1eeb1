/*
 * Wraps the nullable block-list result as Apollo query data, and toString prints it under the Data
 * label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class GetUserBlockListData(
    val getUserBlockList: GetUserBlockListData2?,
) : Data {
    override fun toString(): String = "Data(getUserBlockList=$getUserBlockList)"
}
