package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.ApiResult

/**
 * Only the data of a Success and the cause of a Failure are passed on.
 */
fun ApiResult<*>.toLibraryResult(): M2.a_2 = when (this) {
    is ApiResult.Success<*> -> M2.b_2.c(data)
    is ApiResult.Failure<*> -> M2.b_2.b(cause)
}

fun M2.a_2.toApiResult(): ApiResult<*> = when (this) {
    is M2.a_2.c_2 -> ApiResult.Success(c())
    is M2.a_2.b_2 -> ApiResult.Failure(c())
}
