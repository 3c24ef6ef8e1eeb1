package app.graphql.operations

import app.graphql.Data

data class PhotoData5(
    val photo: PhotoFragment?,
) : Data {
    /**
     * Prints as "Data(...)", hiding the concrete class name in logs.
     */
    override fun toString(): String = "Data(photo=${photo})"
}
