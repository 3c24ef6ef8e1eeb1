/*
 * Holds the base request code as a compile-time constant, so Kotlin and Java callers inline it.
 */
package app.sdk

/** Facebook's activity request codes: its callbacks answer the codes from this offset (its default) on. */
object SdkState {
    const val REQUEST_CODE_BASE = 0xface
}
