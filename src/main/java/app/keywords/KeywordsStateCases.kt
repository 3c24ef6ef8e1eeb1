/*
 * Maps a state's ordinal to an observer branch. For example, state 4 is index 3, which gives
 * branch 2, and indexes 1, 2 and 5 stay 0.
 */
package app.keywords

/**
 * The branch of the suggested-keywords observer for each StateResult state, indexed by the state's ordinal (state - 1): 1 for a success (state 1), 2 while loading (state 4), 3 for an error (state 5), 0 for the rest.
 */
object KeywordsStateCases {
    @JvmField
    val cases = IntArray(6).apply {
        this[0] = 1
        this[3] = 2
        this[4] = 3
    }
}
