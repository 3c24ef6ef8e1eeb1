/*
 * Clamps an Int between two fixed bounds. It can be passed both as a Kotlin function and as an
 * RxJava Function, and apply just calls invoke.
 */
package app.stats

// Keeps a horizontal position within [minX, maxX]
class MidXClamper(val minX: Int, val maxX: Int) : (Int) -> Int, io.reactivex.rxjava3.functions.Function<Int, Int> {
    override fun apply(midX: Int): Int = invoke(midX)

    /**
     * With minX 10 and maxX 50, an input of 5 gives 10, 70 gives 50 and 30 stays 30.
     */
    override fun invoke(midX: Int): Int {
        var result = minX
        if (midX >= minX) {
            result = maxX
            if (midX <= maxX) {
                result = midX
            }
        }
        return result
    }
}
