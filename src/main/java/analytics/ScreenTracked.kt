/*
 * A screen implements getScreenPath to report its analytics path.
 */
package analytics

/** A screen that names its analytics path (the older home feed's "/android/home"). */
interface ScreenTracked {
    fun getScreenPath(): String
}
