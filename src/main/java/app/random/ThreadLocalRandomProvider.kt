package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import s8.a_2

class ThreadLocalRandomProvider : a_2() {
    /**
     * Returns the calling thread's generator, so the result must not be handed to other threads.
     */
    override fun c(): Random = ThreadLocalRandom.current()
}
