/*
 * Mutation response data holding a nullable editorsChoice result, printed as Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class EditorsChoiceData2(
        val editorsChoice: EditorsChoice?
) : Data {
    override fun toString(): String = "Data(editorsChoice=$editorsChoice)"
}
