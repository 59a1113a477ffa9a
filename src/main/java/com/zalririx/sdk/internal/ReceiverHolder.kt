package com.zalririx.sdk.internal

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class ReceiverHolder {
    private val receiver = AtomicReference<Job?>(null)

    suspend fun awaitReceive() {
        try {
            // Returns at once when no job is set; cancellation while joining is swallowed.
            receiver.get()?.join()
        } catch (e: CancellationException) {
            // cancellation while waiting is ignored
        }
    }

    /** Runs [block] as the job that awaitReceive waits for, and gives its result. */
    suspend fun <T> receive(block: suspend () -> T): T = coroutineScope {
        val job = async { block() }
        receiver.set(job)
        try {
            job.await()
        } finally {
            receiver.compareAndSet(job, null)
        }
    }
}
