/*
 * Fetches the calling thread's generator on every call instead of storing one, so threads never
 * share an instance.
 */
package app.random.impl

import app.random2.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * The platform's own per-thread Random (ThreadLocalRandom), for SDK levels that have it.
 */
class PlatformRandom : RandomBase() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
