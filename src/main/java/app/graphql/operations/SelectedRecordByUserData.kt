package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

/**
 * Both the list and its entries can be null.
 */
data class SelectedRecordByUserData(
    val getSelectedRecordByUser: List<SelectedRecord?>?,
) : Data {
    override fun toString(): String {
        return "Data(getSelectedRecordByUser=$getSelectedRecordByUser)"
    }
}
