/*
 * Random source that builds every nextInt form on one abstract nextBits. The companion Default
 * forwards each call to an implementation chosen once from AccessTokenData.JDK_VERSION:
 * ThreadLocalRandomImpl when the version is known and below 34, and PlatformRandom(0) otherwise,
 * including when it is null.
 */
package app.random

import app.platform.AccessTokenData
import java.io.Serializable
import random.PlatformRandom

abstract class RandomBase {
    companion object Default : RandomBase(), Serializable {
        internal val implementation: RandomHolderBase = AccessTokenData.JDK_VERSION.let { sdkVersion ->
            if (sdkVersion != null && sdkVersion < 34) ThreadLocalRandomImpl() else PlatformRandom(0)
        }

        /**
         * Java serialization hook: serializing Default writes SerializedDefault in its place.
         */
        private fun writeReplace(): Any = SerializedDefault

        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)

        override fun nextInt(): Int = implementation.nextInt()

        override fun nextInt(until: Int): Int = implementation.nextInt(until)

        override fun nextInt(from: Int, until: Int): Int = implementation.nextInt(from, until)
    }

    open fun nextInt(): Int = nextBits(32)

    /**
     * Gives [0, until); throws when until is 0 or less.
     */
    open fun nextInt(until: Int): Int = nextInt(0, until)

    open fun nextInt(from: Int, until: Int): Int {
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
        val n = until - from
        // Example: from = -2_000_000_000 and until = 2_000_000_000 overflow n to a negative value,
        // so full-range ints are drawn until one lands inside; from = Int.MIN_VALUE, until = 0
        // gives n = Int.MIN_VALUE, which the power-of-two branch handles with 31 bits.
        if (n <= 0 && n != Int.MIN_VALUE) {
            // range length overflowed: draw until a value falls inside the range
            var r: Int
            do {
                r = nextInt()
            } while (r < from || r >= until)
            return r
        } else {
            var r: Int
            // Example: for n = 8, 8 and -8 is 8, and nextBits(3) yields 0..7.
            if (n and -n == n) {  // n is a power of 2
                r = nextBits(n.countTrailingZeroBits())
            } else {
                var bits: Int
                var v: Int
                do {
                    bits = nextInt().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                r = v
            }
            return r + from
        }
    }

    /**
     * Callers here need nextBits(k) in [0, 2^k) for k below 32 and any Int for k = 32.
     */
    internal abstract fun nextBits(bitCount: Int): Int
}
