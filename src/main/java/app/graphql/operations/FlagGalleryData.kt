package app.graphql.operations

data class FlagGalleryData(
    val flagGallery: FlagGallery?
) : app.graphql.C_2 {
    /**
     * Prints the short name "Data" rather than the class name.
     */
    override fun toString(): String = "Data(flagGallery=$flagGallery)"
}
