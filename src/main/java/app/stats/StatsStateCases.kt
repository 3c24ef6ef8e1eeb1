/*
 * Holds one small lookup table from state ordinal to branch, exposed under two names.
 */
package app.stats

/**
 * The branch of the stats carousel observer for each StateResult state, indexed by the state's ordinal (state - 1): 1 while loading (state 4), 2 for a success (state 1), 3 for an error (state 5), 4 while loading more (state 3), 0 for the rest.
 */
object StatsStateCases {
    /**
     * Six slots cover ordinals 0 to 5; indexes returns this array itself, so a write under either
     * name shows in both.
     */
    @JvmField
    val cases = IntArray(6).apply {
        this[3] = 1
        this[0] = 2
        this[4] = 3
        this[2] = 4
    }

    /** The same table under the stats screen observer's name (StatsDataObserver). */
    @JvmStatic
    val indexes: IntArray get() = cases
}
