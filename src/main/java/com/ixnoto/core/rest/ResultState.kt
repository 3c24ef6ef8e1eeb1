/*
 * Holds the state codes as compile-time constants. Aliases share a value, so SUCCESS == OK, ERROR
 * == FAIL and APPENDED == LOADED_MORE.
 */
package com.ixnoto.core.rest

/**
 * The codes of [StateResult.state], in the order of a load's states from 1. Several names stand
 * for one code, as the screens call them.
 */
object ResultState {
    const val SUCCESS = 1
    const val OK = 1
    /** The load ended; what was shown stays. */
    const val COMPLETE = 2
    const val EMPTY = 2
    /** A further page is loading. */
    const val LOADING_MORE = 3
    const val OVER_THRESHOLD = 3
    const val LOADING = 4
    const val ERROR = 5
    const val FAIL = 5
    /** A further page arrived; the value holds its items. */
    const val APPENDED = 6
    const val SUCCESS_NEXT_PAGE = 6
    const val LOADED_MORE = 6
}

/**
 * Both aliases name this same object.
 */
typealias NetworkResourceStatus = ResultState

typealias ResponseState = ResultState
