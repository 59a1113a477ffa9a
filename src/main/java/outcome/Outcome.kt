package outcome

/**
 * The outcome of a background call as the tracker manager receives it: a Success with its value or
 * a Failure with its error.
 */
sealed class Outcome<out T, out E> {
    data class Success<out T>(val value: T) : Outcome<T, Nothing>()

    data class Failure<out E>(val value: E) : Outcome<Nothing, E>()

    fun isSuccess(): Boolean = this is Success

    fun isFailure(): Boolean = this is Failure
}

object Outcomes {
    /** Runs [block]; what it throws, cancellation aside, becomes a Failure. */
    suspend fun <T> catching(block: suspend () -> T): Outcome<T, Throwable> =
        try {
            Outcome.Success(block())
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Outcome.Failure(e)
        }

    /** The outcome with its settled type, for the checks and casts that follow. */
    fun <T, E> resolve(outcome: Outcome<T, E>): Outcome<T, E> = outcome
}

object ResultFactory {
    fun <T> success(value: T): Outcome<T, Nothing> = Outcome.Success(value)
}
