/*
 * Suspends until the job completes, then returns Unit.
 */
package com.zalririx.sdk.internal

import kotlinx.coroutines.Job

internal suspend fun Job.receiveOnce() = Unit.apply { join() }
