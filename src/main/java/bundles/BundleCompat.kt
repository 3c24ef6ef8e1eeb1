/*
 * Reads a Serializable from a Bundle on any API level: the typed getter from API 33 on, otherwise
 * the untyped getter with a class check.
 */
package bundles

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * The serializable value under [key] when it is of [clazz], else null.
 */
fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        bundle.getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.cast(bundle.getSerializable(key)?.takeIf { clazz.isInstance(it) })
    }
