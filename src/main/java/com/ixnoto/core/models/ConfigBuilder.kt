/*
 * Builds Config instances step by step. Fields start at defaults or are copied from an existing
 * Config, and each setter overwrites one field and returns the builder for chaining. build then
 * checks the fields that Config needs to be non-null before constructing it. Unlike Config,
 * experiments starts as null here, so a builder made with no arguments throws
 * IllegalStateException from build unless experiments is set first.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.AuthorizedFeature

/**
 * The primary constructor leaves every field at the defaults below, which match Config's defaults
 * except for experiments.
 */
class ConfigBuilder constructor() {

    private var emailVerificationTimestamp: kotlin.Long? = 1580428800
    private var updateBannerMinVersion: kotlin.Int? = 0
    private var updateBannerMaxVersion: kotlin.Int? = 0
    private var configReceivedTimestamp: kotlin.Long? = 0
    private var appVersion: kotlin.Int? = 0
    private var blacklist: List<kotlin.String>? = null
    /**
     * Starts null, unlike Config's empty-list default, so build throws unless experiments() or the
     * copying constructor sets it.
     */
    private var experiments: List<AuthorizedFeature>? = null
    private var unsupportedAndroidVersionMessage: kotlin.String? = null
    private var versionSupport: com.ixnoto.core.models.VersionSupport? = null

    
    /**
     * Copies every field from source, so calling build on an untouched copy yields a Config equal
     * to source. Because experiments is then non-null, build passes all of its checks.
     */
    constructor(source: com.ixnoto.core.models.Config) : this() {
    					    this.emailVerificationTimestamp = source.emailVerificationTimestamp
    					    this.blacklist = source.blacklist
    					    this.experiments = source.experiments
    					    this.updateBannerMinVersion = source.updateBannerMinVersion
    					    this.updateBannerMaxVersion = source.updateBannerMaxVersion
    					    this.unsupportedAndroidVersionMessage = source.unsupportedAndroidVersionMessage
    					    this.configReceivedTimestamp = source.configReceivedTimestamp
    					    this.appVersion = source.appVersion
    					    this.versionSupport = source.versionSupport
    					}

    fun emailVerificationTimestamp(emailVerificationTimestamp: kotlin.Long): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.emailVerificationTimestamp = emailVerificationTimestamp
    					}

    /**
     * Nullable parameters like this one can clear the field, and build passes null through for
     * blacklist, unsupportedAndroidVersionMessage and versionSupport.
     */
    fun blacklist(blacklist: List<kotlin.String>?): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.blacklist = blacklist
    					}

    /**
     * Takes a non-null list, so after this call the experiments check in build passes.
     */
    fun experiments(value: List<AuthorizedFeature>): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.experiments = value
    					}

    fun updateBannerMinVersion(updateBannerMinVersion: kotlin.Int): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.updateBannerMinVersion = updateBannerMinVersion
    					}

    fun updateBannerMaxVersion(updateBannerMaxVersion: kotlin.Int): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.updateBannerMaxVersion = updateBannerMaxVersion
    					}

    fun unsupportedAndroidVersionMessage(unsupportedAndroidVersionMessage: kotlin.String?): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.unsupportedAndroidVersionMessage = unsupportedAndroidVersionMessage
    					}

    fun configReceivedTimestamp(configReceivedTimestamp: kotlin.Long): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.configReceivedTimestamp = configReceivedTimestamp
    					}

    fun appVersion(appVersion: kotlin.Int): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.appVersion = appVersion
    					}

    fun versionSupport(versionSupport: com.ixnoto.core.models.VersionSupport?): com.ixnoto.core.models.ConfigBuilder = apply {
    					
    					    this.versionSupport = versionSupport
    					}

    /**
     * Runs the null checks first, so a missing field raises IllegalStateException naming that
     * field instead of a bare NullPointerException from the !! below. Arguments are passed by
     * position in Config's constructor order.
     */
    fun build(): com.ixnoto.core.models.Config {
    					    checkRequiredFields()
    					    return com.ixnoto.core.models.Config(
    					        emailVerificationTimestamp!!, 
    					        blacklist, 
    					        experiments!!, 
    					        updateBannerMinVersion!!, 
    					        updateBannerMaxVersion!!, 
    					        unsupportedAndroidVersionMessage, 
    					        configReceivedTimestamp!!, 
    					        appVersion!!, 
    					        versionSupport
    					    )
    					}

    /**
     * Checks only the fields that Config declares non-null and skips the three optional ones. The
     * first null it finds throws, so each call reports only one missing field.
     */
    private fun checkRequiredFields() {
    					    if (this.emailVerificationTimestamp == null) throw IllegalStateException("emailVerificationTimestamp must not be null")
    					    if (this.experiments == null) throw IllegalStateException("experiments must not be null")
    					    if (this.updateBannerMinVersion == null) throw IllegalStateException("updateBannerMinVersion must not be null")
    					    if (this.updateBannerMaxVersion == null) throw IllegalStateException("updateBannerMaxVersion must not be null")
    					    if (this.configReceivedTimestamp == null) throw IllegalStateException("configReceivedTimestamp must not be null")
    					    if (this.appVersion == null) throw IllegalStateException("appVersion must not be null")
    					}
}
