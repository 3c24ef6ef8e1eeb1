/*
 * Maps a three-argument call to a SwitchingLambda1 around target: kind 0 keeps the second
 * argument, other kinds the third.
 */
package app.util.functions

import app.state.StateHolder

class LambdaFactory3(
        private val kind: Int,
        private val target: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (kind) {
            0 -> SwitchingLambda1(0, target, second)

            else -> SwitchingLambda1(third, target as StateHolder)
        }
    }
}
