/*
 * Screens read the code through state or status, and the payload through value, data or extra. The
 * companion's many factories all come down to the primary constructor with a code. Only failures
 * set error: ofState5, and error, onDataLoadFailed and ofErrorResource built on it, leave value
 * null and put the payload in error.
 */
package com.ixnoto.core.rest

/**
 * Mutable result holder with a numeric state code (one of [ResultState]: 1 success, 2 complete,
 * 3 loading more, 4 loading, 5 error, 6 appended), the loaded value, and for a failure its error.
 */
class StateResult<T>(@JvmField var state: Int, @JvmField var value: T?) {

    /**
     * The no-argument form has state 0, which matches no ResultState code, and a null value.
     */
    constructor() : this(0, null)

    /** A result in [state] that carries [error] (a failure's message, or null) and [value]. */
    constructor(state: Int, error: Any?, value: T?) : this(state, value) {
        // error is assigned after the primary constructor has run, so it replaces the null from
        // its initializer.
        this.error = error
    }

    /** What a failure carried: a Throwable, a message or a code; null for the other states. */
    @JvmField
    var error: Any? = null

    /**
     * status is only another name for state and changes whenever state is set.
     */
    val status: Int get() = state

    /** The value, typed as what the result holds. */
    @Suppress("UNCHECKED_CAST")
    val data: T get() = value as T

    /** The payload: the value, or for a failure what it carried. */
    @Suppress("UNCHECKED_CAST")
    val extra: T? get() = value ?: error as T?

    companion object {
        // These constants copy ResultState, so StateResult.SUCCESS is 1 and StateResult.ERROR is
        // 5.
        const val SUCCESS = ResultState.SUCCESS
        const val LOADING = ResultState.LOADING
        const val ERROR = ResultState.ERROR

        /** The state codes under the names the screens compare with. */
        @JvmField
        val Status = ResultState

        // Status and State are the same ResultState object, so StateResult.State.ERROR is 5.
        @JvmField
        val State = ResultState

        // Each ofStateN sets code N, and the named factories below delegate to them: appended(x)
        // is state 6 with value x.
        @JvmStatic
        fun <T> ofState6(value: T?): StateResult<T> = StateResult(6, value)

        /**
         * State 5 carries its payload in extra, and value is always null.
         */
        @JvmStatic
        fun <T> ofState5(extra: Any?): StateResult<T> = StateResult<T>(5, null).also { it.error = extra }

        @JvmStatic
        fun <T> ofState4(value: T?): StateResult<T> = StateResult(4, value)

        @JvmStatic
        fun <T> ofState1(value: T?): StateResult<T> = StateResult(1, value)

        @JvmStatic
        fun <T> success(data: T?): StateResult<T> = ofState1(data)

        @JvmStatic
        fun <T> complete(data: T? = null): StateResult<T> = StateResult(ResultState.COMPLETE, data)

        @JvmStatic
        fun <T> loading(data: T? = null): StateResult<T> = ofState4(data)

        // error(null) still yields state 5, with both value and error null, so only the state
        // tells a failure apart.
        @JvmStatic
        fun <T> error(error: Any? = null): StateResult<T> = ofState5(error)

        @JvmStatic
        fun <T> appended(data: T?): StateResult<T> = ofState6(data)

        @JvmStatic
        fun <T> onDataLoaded(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> onDataLoading(data: T?): StateResult<T> = loading(data)

        @JvmStatic
        fun <T> onDataLoadFailed(failure: Any?): StateResult<T> = ofState5(failure)

        /** A failure that carries the HTTP status of the response (404: not found), or null. */
        @JvmStatic
        fun <T> ofErrorResource(code: Int?): StateResult<T> = ofState5(code)

        /** An upload's progress in percent, delivered as a success that carries the number. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> ofProgress(progress: Int): StateResult<T> = StateResult(ResultState.SUCCESS, progress as T)

        @JvmStatic
        fun <T> ofLoading(data: T?): StateResult<T> = loading(data)

        // ok, of, from, fromData, fromList, ofData and ofContent are all success: state 1 with the
        // given value.
        @JvmStatic
        fun <T> ok(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> of(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> from(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> fromData(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> fromList(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> ofData(data: T?): StateResult<T> = success(data)

        @JvmStatic
        fun <T> ofContent(data: T?): StateResult<T> = success(data)
    }
}
