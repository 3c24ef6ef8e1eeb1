package app.graphql.operations

import app.graphql.response.SelectedRecord2

/**
 * Represents GetSelectedRecordByUser object
 * @param __typename The GraphQL type name of the object
 * @param gQLSelectedRecord Represents GQLSelectedRecord fragment
 */
data class GetSelectedRecordByUser(
    val `__typename`: String,
    val gQLSelectedRecord: SelectedRecord2,
) {
    val selectedRecord: SelectedRecord2 get() = gQLSelectedRecord
}
