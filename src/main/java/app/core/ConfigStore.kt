/*
 * Holds a Config and writes any value as Gson JSON under the key "config" in a private
 * SharedPreferences file named by storeName. One store is created lazily through instance.
 * getConfig returns AppGlobals.configStore, which this code does not show to be the same object.
 */
package app.core

import android.content.Context
import com.ixnoto.core.models.Config
import com.google.gson.Gson

class ConfigStore {

    @JvmField
    var config: Config? = null

    @JvmField
    val storeName: String = "T2.e"

    @JvmField
    val gson = Gson()

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * later reads in this process see the new value.
     */
    fun save(value: Any) {
        AppGlobals.getContext()
            .getSharedPreferences(storeName, Context.MODE_PRIVATE)
            .edit()
            .putString("config", gson.toJson(value))
            .apply()
    }

    companion object {

        @Volatile
        var instance: ConfigStore? = null
            get() {
                if (field == null) {
                    field = ConfigStore()
                }
                return field
            }

        @Volatile
        @JvmField
        var initialized: Boolean = false

        @JvmField
        val helper = AppGlobals

        /** The store with the config saved on disk, loaded on first use. */
        @JvmStatic
        fun getConfig(): ConfigStore = AppGlobals.configStore
    }
}
