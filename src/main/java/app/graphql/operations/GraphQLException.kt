/*
 * Runtime exception that carries parsed GraphQL error extensions plus their raw JSON text, with a
 * one-line summary message.
 */
package app.graphql.operations

import com.ixnoto.core.models.GraphQLErrorExtensions

class GraphQLException(
    val errorExtensions: GraphQLErrorExtensions,
    val errorExtensionsJson: String,
) : RuntimeException(
    "GraphQL ${
        errorExtensions.status ?: errorExtensions.response?.status
    }  ${
        errorExtensions.response?.statusText
    } ${
        errorExtensions.response?.body?.errorCode
    } ${
        errorExtensions.response?.body?.error
    }",
)
