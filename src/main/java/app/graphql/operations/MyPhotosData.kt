package app.graphql.operations

/**
 * Represents MyPhotosData object
 */
data class MyPhotosData(
    val myPhotos: MyPhotosData2?,
) : app.graphql.C_2 {
    /**
     * The printed name is "Data", matching the other operation result classes.
     */
    override fun toString(): String = "Data(myPhotos=$myPhotos)"
}
