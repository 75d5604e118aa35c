/*
 * Gives each thread its own Random, created on that thread's first call, so no two threads share
 * one instance.
 */
package app.random2

import java.util.Random

class RandomProvider : RandomBase() {

    private val randomHolder = RandomHolder()

    override fun getRandom(): Random = randomHolder.get()

    private class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue() = Random()
    }
}
