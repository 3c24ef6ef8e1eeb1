/*
 * A BiFunction for zip that returns its two arguments as a Pair, first then second.
 */
package app.rx

import io.reactivex.rxjava3.functions.BiFunction

/** Zips two results of a feed request into one [Pair], the page first. */
class PairZipper(private val kind: Int) : BiFunction<Any, Any, Pair<Any, Any>> {

    override fun apply(first: Any, second: Any): Pair<Any, Any> = Pair(first, second)
}
