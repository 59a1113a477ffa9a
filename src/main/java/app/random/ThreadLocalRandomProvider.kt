/*
 * Backs a Kotlin Random with the calling thread's ThreadLocalRandom by extending the standard
 * library's internal AbstractPlatformRandom, which the suppression permits.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomProvider : AbstractPlatformRandom() {
    /**
     * A getter rather than a stored value, so each access fetches the instance belonging to the
     * calling thread.
     */
    override val impl: Random get() = ThreadLocalRandom.current()
}
