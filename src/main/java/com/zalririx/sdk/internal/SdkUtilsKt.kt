/*
 * Helpers that turn Retrofit responses, arrow Either values and Play services Tasks into the SDK's
 * result types, plus time and terminal-color string extensions.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.exceptions.ApiException
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.google.android.gms.tasks.Task
import kotlinx.serialization.decodeFromString
import retrofit2.Response
import result.ApiResult as ApiResult2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Used as the mapper in unwrapResult, so values pass through unchanged.
 */
internal fun <T> identity(value: T) = value

internal fun Instant.durationSince(instant: Instant): Duration = Duration.between(instant, this)

internal fun Response<*>.toErrorResponse(): ErrorResponseImpl {
    // errorBody().string() reads and closes the body, so it can be read only once. A missing or
    // blank body gives ErrorResponseImpl(code(), -1, "Empty error body").
    return (this.errorBody()?.string())?.takeIf { it.isNotBlank() }
        ?.let {
            val statusCode = code()
            try {
                // A parse failure keeps the HTTP status with code -1 and the exception message, as
                // with a 502 carrying an HTML body. A body of JSON null decodes to null and also
                // ends in the empty-body fallback.
                SerializerRegistry.json.decodeFromString<ErrorResponseImpl?>(it)
            } catch (e: Exception) {
                ErrorResponseImpl(
                    statusCode,
                    -1,
                    e.message
                        ?: "Error body does not contain a well formed error"
                )
            }
        } ?: ErrorResponseImpl(
        code(),
        -1,
        "Empty error body"
    )
}

/** A response as the SDK's result: its body (null when empty), or the backend's error. */
internal fun <T> Response<T>.wrap(): result.ApiResult<T?, ErrorResponseImpl> =
    if (isSuccessful) result.ApiResult.Success(body()) else result.ApiResult.Failure(toErrorResponse())

/**
 * A Right holding null becomes a failure, since mapResult rejects null mapper results.
 */
internal fun arrow.core.Either<*, *>.unwrapResult(): Result<Any> = mapResult(::identity)

internal fun arrow.core.Either<*, *>.mapResult(mapper: (Any?) -> Any?): Result<Any> {
    return when (this) {
        is arrow.core.Either.Right -> {
            val value = this.value
            mapper(value)?.let {
                Result.success(it)
            } ?: Result.failure(java.lang.IllegalArgumentException("Couldn't map $value"))
        }

        is arrow.core.Either.Left -> {
            // Left values must be ErrorResponseImpl, or the cast throws ClassCastException. The
            // error's own throwable is preferred over building an ApiException from its code and
            // message.
            val error = this.value as ErrorResponseImpl
            val throwable = error.throwable
                ?: ApiException(
                    error.code,
                    error.message,
                )

            Result.failure(throwable)
        }
    }
}

/**
 * Resumes exactly once, since a Task completes by success, by failure or by cancellation. A null
 * success result is passed through as null; a cancelled task throws CancellationException.
 */
internal suspend fun <T> Task<T>.awaitResult(): T? = suspendCoroutine { continuation ->
    this
        .addOnFailureListener { continuation.resumeWithException(it) }
        .addOnSuccessListener { continuation.resume(it) }
        .addOnCanceledListener {
            continuation.resumeWithException(java.util.concurrent.CancellationException("Task was cancelled"))
        }
}

/** Like awaitResult, with the task's failure as a Failure instead of an exception. */
internal suspend fun <T> Task<T>.awaitResultOrFailure(): ApiResult2<T?, Exception> =
    try {
        ApiResult2.Success(awaitResult())
    } catch (e: Exception) {
        // Only Exception is caught, so a cancelled task's CancellationException also becomes a
        // Failure.
        ApiResult2.Failure(e)
    }

/**
 * Puts an ANSI color escape before the text and a reset after it, for terminal output; red and
 * yellow below work the same way.
 */
internal fun String.green() = "\u001B[32m$this\u001B[0m"
internal fun String.red() = "\u001B[31m$this\u001B[0m"
internal fun String.yellow() = "\u001B[33m$this\u001B[0m"
