/*
 * Holds the reply to a selected-record lookup as a list that may itself be null and may contain
 * null entries.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data
import app.graphql.operations.GetSelectedRecordByUser as SelectedRecord

data class SelectedRecordByUserData(
    val getSelectedRecordByUser: List<SelectedRecord?>?,
) : Data {
    /**
     * Alias for getSelectedRecordByUser. It returns the same list reference, with no copy and no
     * filtering of nulls.
     */
    val selectedRecords: List<SelectedRecord?>? get() = getSelectedRecordByUser

    override fun toString(): String {
        return "Data(getSelectedRecordByUser=$getSelectedRecordByUser)"
    }
}
