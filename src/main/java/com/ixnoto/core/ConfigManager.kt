/*
 * One eagerly created instance reads the current config from ConfigStore on every call. Nothing is
 * cached here, so a null means no config is loaded at that moment.
 */
package com.ixnoto.core

import app.core.ConfigStore
import com.ixnoto.core.models.Config

/** The older screens' access to the app's remote config, as the config store holds it. */
class ConfigManager private constructor() {

    /** Whether a remote config was loaded. */
    fun hasConfig(): Boolean = getConfig() != null

    /**
     * Java sees this as getConfig(); the property below is renamed to currentConfig() so the two
     * getters don't share one JVM signature.
     */
    fun getConfig(): Config? = ConfigStore.getConfig().config

    /** khomefeed: the older home feed reads the config as a property. */
    val config: Config?
        @JvmName("currentConfig") get() = getConfig()

    companion object {
        private val INSTANCE = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = INSTANCE
    }
}
