/*
 * Adapts a java.util.Random to Kotlin's Random, asking the subclass for the source on every draw.
 */
package app.random2

import java.util.Random

/**
 * A kotlin.random.Random that draws its bits from the java.util.Random that getRandom() hands out.
 */
abstract class RandomBase : kotlin.random.Random() {
    abstract fun getRandom(): Random

    /**
     * Keeps the top bitCount bits. For 8, ushr(24) leaves 0..255. For 0, the mask is zero, so the
     * result is 0.
     */
    override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = getRandom().nextInt()
}
