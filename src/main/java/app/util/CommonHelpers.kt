/*
 * Static helpers exposed to Java through @JvmStatic. None keeps state, and only getStoredString
 * reaches beyond its arguments, through the application context's shared preferences.
 */
package app.util

import app.core.BaseApplication
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import java.util.concurrent.Executor

/**
 * Small static helpers shared across the app: string joins, a stored setting, an enum adapter's
 * read, a task run on an executor.
 */
object CommonHelpers {

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun prefixed(value: Any?, prefix: String?): String = prefix + value

    /** The string stored under [key] in the preferences file [store], or [defaultValue]. */
    @JvmStatic
    fun getStoredString(mode: Int, store: String, key: String, defaultValue: String?): String? =
        BaseApplication.appContext.getSharedPreferences(store, mode).getString(key, defaultValue)

    /**
     * Nulls print as the text null, so concat(null, 2) gives "null2"; prefixed does the same, so
     * prefixed(5, null) gives "null5".
     */
    @JvmStatic
    fun concat(first: Any?, second: Any?): String = "$first$second"

    @JvmStatic
    fun concat(first: Any?, second: Any?, third: Any?): String = "$first$second$third"

    /** Reads the next string value of an enum adapter; both arguments must be set. */
    @JvmStatic
    fun readEnumString(reader: JsonReader?, readerName: String, customScalarAdapters: CustomScalarAdapters?, adaptersName: String): String {
        // Both checks run before anything is read, so a missing argument throws
        // IllegalStateException with a message that starts with the caller-given name.
        checkNotNull(reader) { "$readerName must not be null" }
        checkNotNull(customScalarAdapters) { "$adaptersName must not be null" }
        // The !! turns a null from nextString() into a NullPointerException, so callers never get
        // null.
        return reader.nextString()!!
    }

    /** Runs [task] on [executor], or on this thread when it has none. */
    @JvmStatic
    fun runOn(executor: Any?, task: Runnable) {
        // Anything that is not an Executor, null included, makes the task run synchronously before
        // runOn returns.
        if (executor is Executor) executor.execute(task) else task.run()
    }

    /** Marks a value reached on a path that has no handler for it. */
    @JvmStatic
    fun markUnhandled(value: Any?) {
    }
}
