/*
 * Query data root for galleries; the galleries node may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class GalleriesQueryData (
    val galleries: GalleriesNode?
    
): Query.Data {
    override fun toString(): String = "Data(galleries=$galleries)"
}
