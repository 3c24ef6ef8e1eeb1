package app.graphql.operations

import app.graphql.Data

/**
 * Holds the remote config, which may be null, and the authorized feature names, which are never
 * null.
 */
data class RemoteConfigData(
    val getRemoteConfig: RemoteConfig?,
    val authorizedFeatures: List<String>
) : Data {
    override fun toString(): String = "Data(getRemoteConfig=$getRemoteConfig, authorizedFeatures=$authorizedFeatures)"
}
