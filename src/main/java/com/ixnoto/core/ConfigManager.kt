package com.ixnoto.core

import app.core.ConfigStore
import com.ixnoto.core.models.Config

/** The older screens' access to the app's remote config, as the config store holds it. */
class ConfigManager private constructor() {

    /** Whether a remote config was loaded. */
    fun hasConfig(): Boolean = getConfig() != null

    fun getConfig(): Config? = ConfigStore.getConfig().config

    companion object {
        private val INSTANCE = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = INSTANCE
    }
}
