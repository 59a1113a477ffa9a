package com.zalririx.sdk.internal

import kotlinx.coroutines.Job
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
}
