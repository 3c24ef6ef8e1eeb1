/*
 * Holds app configuration with a default for every field, so only configReceivedTimestamp can
 * change after creation. toBuilder copies an instance into a ConfigBuilder for edits, while
 * builder starts from ConfigBuilder's own defaults.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.AuthorizedFeature

data class Config(
    val emailVerificationTimestamp: Long = 1580428800,
    val blacklist: List<String>? = null,
    val experiments: List<AuthorizedFeature> = listOf(),
    val updateBannerMinVersion: Int = 0,
    val updateBannerMaxVersion: Int = 0,
    val unsupportedAndroidVersionMessage: String? = null,
    var configReceivedTimestamp: Long = 0,
    val appVersion: Int = 0,
    val versionSupport: VersionSupport? = null
) {

    fun toBuilder(): ConfigBuilder {
        return ConfigBuilder(this)
    }

    companion object {
        @JvmStatic
        fun builder(): ConfigBuilder {
            return ConfigBuilder()
        }
    }
}
