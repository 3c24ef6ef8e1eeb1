/*
 * Stateless builders; the append variants differ only in the type of value, and all of them end up
 * in append.
 */
package app.utils

import android.os.Bundle

/**
 * Small string, map and bundle builders that many screens share.
 */
object StringFormatter {
    /** Appends [value] and then [end], and returns the text built so far. */
    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendStringAndClose(builder: StringBuilder, value: Any?, end: Char): String = append(builder, value, end)

    /**
     * The builder itself is changed and its whole content returned: a builder holding "n=" with 3
     * and ',' ends as "n=3,".
     */
    @JvmStatic
    fun finishWithInt(builder: StringBuilder, value: Int, end: Char): String = append(builder, value, end)

    /**
     * Booleans print as true or false, so ("ok=", true, ')') gives "ok=true)".
     */
    @JvmStatic
    fun finishWithBoolean(builder: StringBuilder, value: Boolean, end: Char): String = append(builder, value, end)

    /** A map with the one entry [key] to [value]. */
    @JvmStatic
    fun <K, V> mapOfEntry(key: K, value: V): Map<K, V> = mapOf(key to value)

    /** A bundle with the one string [value] under [key]. */
    @JvmStatic
    fun createBundle(value: String?, key: String): Bundle = Bundle().apply { putString(key, value) }
}
