package app.graphql.operations

/**
 * Wraps one connection node; the photo itself may be null.
 */
data class PhotoNode3(
    val photo: PhotoBasicData2?,
) {
    // Printed under the schema's field name.
    override fun toString(): String = "Node(photo=$photo)"
}
