package httpresult

import arrow.core.Either
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal

/** The result of one HTTP call: the body, or the error response. */
sealed class HttpResult<out T> {
    data class Success<out T>(val value: T) : HttpResult<T>()

    data class Failure(val error: ErrorResponseInternal) : HttpResult<Nothing>()

    companion object {
        /** The HTTP adapters' Either as a result: Right is the body, Left the error response. */
        fun <T> of(result: Either<ErrorResponseInternal, T>): HttpResult<T> =
            when (result) {
                is Either.Right -> Success(result.value)
                is Either.Left -> Failure(result.value)
            }
    }
}

object HttpResultFactory {
    /** A call that failed before any response, such as an I/O error: a network error response. */
    fun fromException(exception: Exception): HttpResult<Nothing> =
        HttpResult.Failure(ErrorResponseImpl(exception))
}
