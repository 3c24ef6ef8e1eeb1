/*
 * Top-level query data holding an optional galleries result. toString labels it Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class GalleriesData(
    val galleries: Galleries?,
) : Data {
    override fun toString(): String = "Data(galleries=$galleries)"
}
