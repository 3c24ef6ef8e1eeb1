/*
 * Carries remote configuration values. These are nullable strings for an email cut-off timestamp,
 * version bounds and an unsupported-version message, plus a non-null blacklist and optional
 * version support details.
 */
package app.graphql.operations

data class RemoteConfig(
    val emailVerificationCutOffTimestamp: String?,

    val lastSupportedAndroidVersion: String?,

    val updateBannerMinVersion: String?,

    val updateBannerMaxVersion: String?,

    val unsupportedAndroidVersionMessage: String?,

    val blacklist: List<String>,
    val versionSupport: VersionSupport2?,
) {
    /**
     * Prints under the GetRemoteConfig label rather than the class name.
     */
    override fun toString(): String =
        "GetRemoteConfig(emailVerificationCutOffTimestamp=$emailVerificationCutOffTimestamp" +
            ", lastSupportedAndroidVersion=$lastSupportedAndroidVersion" +
            ", updateBannerMinVersion=$updateBannerMinVersion" +
            ", updateBannerMaxVersion=$updateBannerMaxVersion" +
            ", unsupportedAndroidVersionMessage=$unsupportedAndroidVersionMessage" +
            ", blacklist=$blacklist" +
            ", versionSupport=$versionSupport)"
}
