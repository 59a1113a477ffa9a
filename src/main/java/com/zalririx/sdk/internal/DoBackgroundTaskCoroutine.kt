package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class DoBackgroundTaskCoroutine(
    private val trackingService: TrackingServiceImpl,
    private val action: () -> Any?,
    completion: Continuation<Unit>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>?, Any?> {

    /**
     * Each launch gets a fresh instance, so no state is shared between runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = DoBackgroundTaskCoroutine(trackingService, action, completion as Continuation<Unit>)
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>?): Any? = DoBackgroundTaskCoroutine(trackingService, action, completion).invokeSuspend(Result.success(Unit))

    /**
     * Rethrows an incoming failure before running the action. The action runs without suspending,
     * and its return value is dropped.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        SdkLog.debug(trackingService.tag, "doBackgroundTask()")
        action.invoke()
        return Unit
    }
}
