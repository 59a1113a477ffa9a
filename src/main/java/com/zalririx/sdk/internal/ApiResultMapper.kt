package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.https.model.toPublicException

/**
 * Only the data of a Success and the cause of a Failure are passed on.
 */
fun <T, E> ApiResult<T, E>.toLibraryResult(): Either<E, T> = when (this) {
    is ApiResult.Success<*> -> Either.Right(data as T)
    is ApiResult.Failure<*> -> Either.Left(cause as E)
}

fun <E, T> Either<E, T>.toApiResult(): ApiResult<T, E> = when (this) {
    is Either.Right -> ApiResult.Success(value)
    is Either.Left -> ApiResult.Failure(value)
}

/** Maps the error side, leaving a success as it is. */
fun <E, T, F> Either<E, T>.mapError(transform: (E) -> F): Either<F, T> = mapLeft(transform)

/** Maps the success side of an HTTP adapter's result. */
fun <E, T, R> Either<E, T>.mapAsInternal(transform: (T) -> R): Either<E, R> = map(transform)

/** Turns an HTTP adapter's result into the public result, its error mapped by [transform]. */
fun <E, T, F> Either<E, T>.errorAsInternal(transform: (E) -> F): ApiResult<T, F> = mapLeft(transform).toApiResult()

/** An HTTP adapter's result as a result.ApiResult, the error response as its Failure. */
fun <E, T> Either<E, T>.asResult(): result.ApiResult<T, E> = fold({ result.ApiResult.Failure(it) }, { result.ApiResult.Success(it) })

fun <T, E> result.ApiResult<T, E>.toApiResult(): ApiResult<T, E> = when (this) {
    is result.ApiResult.Success -> ApiResult.Success(value)
    is result.ApiResult.Failure -> ApiResult.Failure(value)
}

/** An HTTP adapter's result as a kotlin Result, the error response turned into its exception. */
fun <T> Either<ErrorResponseInternal, T>.toResult(): Result<T> =
    fold({ Result.failure(it.toPublicException()) }, { Result.success(it) })
