/*
 * Holds a typename together with its DirectUpload4 data, with a matching toString.
 */
package app.graphql.response

data class DirectUpload(val typename: String, val directUpload: DirectUpload4) {
    override fun toString(): String = "DirectUpload(__typename=$typename, gQLDirectUpload=$directUpload)"
}
