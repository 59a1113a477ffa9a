/*
 * Holds a call's result as either a value or an error, with builders, a catching wrapper and
 * operators that map, chain, inspect or collapse it. The unused type slot is Nothing, so a Success
 * fits any error type and a Failure fits any value type.
 */
package result

/**
 * The SDK's result of a call that may fail: a Success with its value or a Failure with its error.
 */
sealed class ApiResult<out T, out E> {
    data class Success<out T>(val value: T) : ApiResult<T, Nothing>()

    data class Failure<out E>(val value: E) : ApiResult<Nothing, E>() {
        val error: E get() = value
    }

    fun isSuccess(): Boolean = this is Success

    fun isFailure(): Boolean = this is Failure
}

/**
 * Calling a.success(), a.toSuccess() or resultValue(a) builds the same Success.
 */
fun <T> T.success(): ApiResult<T, Nothing> = ApiResult.Success(this)

fun <E> E.failure(): ApiResult<Nothing, E> = ApiResult.Failure(this)

fun <T> T.toSuccess(): ApiResult<T, Nothing> = ApiResult.Success(this)

fun <E> E.toFailure(): ApiResult<Nothing, E> = ApiResult.Failure(this)

fun <T> resultValue(value: T): ApiResult<T, Nothing> = ApiResult.Success(value)

fun <E> resultError(error: E): ApiResult<Nothing, E> = ApiResult.Failure(error)

/** Runs [block]; what it throws, cancellation aside, becomes a Failure. */
inline fun <T> resultCatching(block: () -> T): ApiResult<T, Throwable> =
    try {
        ApiResult.Success(block())
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops instead of ending as a
        // Failure.
        throw e
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }

inline fun <T, E, F> ApiResult<T, E>.mapError(transform: (E) -> F): ApiResult<T, F> =
    when (this) {
        is ApiResult.Success -> this
        is ApiResult.Failure -> ApiResult.Failure(transform(value))
    }

/**
 * Collapses one level: Success(Success(1)) gives Success(1), Success(Failure(e)) gives Failure(e),
 * and an outer Failure stays as it is.
 */
fun <T, E> ApiResult<ApiResult<T, E>, E>.flatten(): ApiResult<T, E> =
    when (this) {
        is ApiResult.Success -> value
        is ApiResult.Failure -> this
    }

/**
 * Both hooks return the receiver unchanged, so they chain, as in r.onSuccess { ... }.onFailure {
 * ... }.
 */
inline fun <T, E> ApiResult<T, E>.onSuccess(action: (T) -> Unit): ApiResult<T, E> {
    if (this is ApiResult.Success) action(value)
    return this
}

inline fun <T, E> ApiResult<T, E>.onFailure(action: (E) -> Unit): ApiResult<T, E> {
    if (this is ApiResult.Failure) action(value)
    return this
}

inline fun <T, E, R> ApiResult<T, E>.fold(onSuccess: (T) -> R, onFailure: (E) -> R): R =
    when (this) {
        is ApiResult.Success -> onSuccess(value)
        is ApiResult.Failure -> onFailure(value)
    }
