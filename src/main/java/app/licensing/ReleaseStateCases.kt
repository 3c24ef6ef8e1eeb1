/*
 * A lookup table for the release observer's switch: six slots, and every state not set here stays
 * 0, the default branch.
 */
package app.licensing

/**
 * The branch of the model-release observer for each StateResult state, indexed by the state's ordinal (state - 1): 1 for a success (state 1), 2 for an error (state 5), 0 for the rest.
 */
object ReleaseStateCases {
    @JvmField
    val cases = IntArray(6).apply {
        this[0] = 1
        this[4] = 2
    }
}
