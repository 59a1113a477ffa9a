package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.ApiResult

/**
 * Only the data of a Success and the cause of a Failure are passed on.
 */
fun ApiResult<*>.toLibraryResult(): arrow.core.Either = when (this) {
    is ApiResult.Success<*> -> arrow.core.Either.Right(data)
    is ApiResult.Failure<*> -> arrow.core.Either.Left(cause)
}

fun arrow.core.Either.toApiResult(): ApiResult<*> = when (this) {
    is arrow.core.Either.Right -> ApiResult.Success(c())
    is arrow.core.Either.Left -> ApiResult.Failure(c())
}
