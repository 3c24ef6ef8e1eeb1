/*
 * Pairs a type name with a QuasaTixList for photo stories.
 */
package app.graphql.operations

import app.graphql.response.QuasaTixList

data class PhotoStories(
    val __typename: String,
    val gQLQuasaTixList: QuasaTixList
)
