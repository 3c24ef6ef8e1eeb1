/*
 * Publish-photo mutation result holding the nullable photo data.
 */
package app.graphql.operations

data class PublishPhotoMutation(
    val photo: PhotoData?
) {
    override fun toString(): String = "PublishPhoto(photo=$photo)"
}
