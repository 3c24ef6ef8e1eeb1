package app.graphql.operations

import app.graphql.Data

data class PhotoSearchData(
    val photoSearch: PhotoSearch?,
) : Data {
    /**
     * photoSearch is nullable, so null prints as photoSearch=null.
     */
    override fun toString(): String =
        "Data(photoSearch=${photoSearch})"
}
