package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data as C_2

/**
 * Operation data root. galleries is null when the response carries no value for it.
 */
data class GalleriesQueryData (
    val galleries: GalleriesNode?
    
): C_2 {
    override fun toString(): String = "Data(galleries=$galleries)"
}
