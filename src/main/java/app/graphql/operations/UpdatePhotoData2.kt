package app.graphql.operations

/**
 * The wrapped photo is nullable, so a result with no photo leaves it null.
 */
data class UpdatePhotoData2(
    val photo: PhotoWrapper?,
) {
    // Printed under the schema's field name.
    override fun toString(): String = "UpdatePhoto(photo=$photo)"
}
