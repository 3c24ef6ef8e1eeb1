/*
 * Built the same way as the albums table, but as a separate array.
 */
package app.selectphotos

/**
 * The branch of the select-photos membership observer for each StateResult state, indexed by the state's ordinal (state - 1): 1 for a success (state 1), 0 for the rest.
 */
object MembershipStateCases {
    @JvmField
    val cases = IntArray(6).apply {
        // State 1 reads cases[0], which is 1; states 2 to 6 read 0.
        this[0] = 1
    }
}
