/*
 * A single mutable field, null until set, exposed to Java as a static field.
 */
package app.customtabs

/** The browser package chosen for Custom Tabs, found once and kept for the process. */
object CustomTabsPackageCache {
    @JvmField
    var packageName: String? = null
}
