package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/** The result of one backend call as the HTTP adapters give it: the body, or the error response. */
typealias ApiResult<T> = Either<ErrorResponseInternal, T>
