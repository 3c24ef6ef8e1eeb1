/*
 * Three defaulted back-press hooks; callers use handleBackPress, and overriding any one name works
 * because each default forwards to the next.
 */
package app.update

/**
 * A fragment that may consume the back press before its activity handles it (the fragment-stack
 * activities ask their fragment through [handleBackPress]). The screens override one of the three
 * names; each default passes on to the next, and the last answers false (not consumed).
 */
interface BackPressHandler {
    /** True when the fragment consumed the back press. */
    fun handleBackPress(): Boolean = handleBackPressed()

    /**
     * Overriding this bypasses onBackPressed.
     */
    fun handleBackPressed(): Boolean = onBackPressed()

    fun onBackPressed(): Boolean = false
}
