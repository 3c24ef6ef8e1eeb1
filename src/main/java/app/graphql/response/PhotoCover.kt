/*
 * Pairs a GraphQL type name with a large cover; photo returns that same cover.
 */
package app.graphql.response

data class PhotoCover(

	val typeName: String,

	val largeCover: PhotoLargeCover

) {
    val photo: PhotoLargeCover get() = largeCover


	override fun toString(): String = "Cover(__typename=$typeName, gQLPhotoLargeCover=$largeCover)"

}
