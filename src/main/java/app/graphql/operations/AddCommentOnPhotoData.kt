/*
 * Holds the result of the add-comment mutation as Apollo mutation data: one wrapped value that
 * alone decides equality, hashing and text output.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

class AddCommentOnPhotoData(addCommentOnPhoto: AddCommentOnPhoto) : Data {
    val addCommentOnPhoto: AddCommentOnPhoto
    init {
        this.addCommentOnPhoto = addCommentOnPhoto
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is AddCommentOnPhotoData) return false
        // Two instances are equal when their wrapped results are equal by that type's own equals.
        val tmp0 = addCommentOnPhoto != other.addCommentOnPhoto
        if(tmp0) return false
        return true
    }
    override fun hashCode() = addCommentOnPhoto.hashCode()
    override fun toString() = "Data(addCommentOnPhoto=$addCommentOnPhoto)"
}
