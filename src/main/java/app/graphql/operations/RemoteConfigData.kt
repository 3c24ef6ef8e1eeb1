/*
 * Query data holding a nullable remote config and a non-null list of authorized features; toString
 * reports both under the Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data
import com.ixnoto.core.graphql.type.AuthorizedFeature

data class RemoteConfigData(
    val getRemoteConfig: RemoteConfig?,
    val authorizedFeatures: List<AuthorizedFeature>
) : Data {
    override fun toString(): String = "Data(getRemoteConfig=$getRemoteConfig, authorizedFeatures=$authorizedFeatures)"
}
