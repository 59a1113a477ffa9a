package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PushToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class RegisterPushTokenCoroutine(
    private val owner: PushTokenService,
    private val token: PushToken,
    completion: Continuation<Unit>?
) : SuspendLambda (1, completion), Function1<Continuation<Unit>?, Any?> {
    private var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return RegisterPushTokenCoroutine(owner, token, completion as Continuation<Unit>)
    }

    override fun invoke(completion: Continuation<Unit>?): Any? {
        return RegisterPushTokenCoroutine(owner, token, completion).invokeSuspend(Result.success(Unit))
    }

    /**
     * label 0 starts the call and label 1 resumes after it. Any other value means resume before
     * invoke.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                result.getOrThrow()
                // Set before the call, so a resume after suspension lands in branch 1.
                label = 1
                owner.api.updatePushToken(token, this).also {
                    if (it === coroutine_suspended) return coroutine_suspended
                }
            }
            // Rethrows a failure from updatePushToken.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
