package at.talrerix.ts.data.models

/**
 * A sealed class defining possible generic responses.
 *
 * Each response state is defined in a specific class and contains different
 * information depending on its state.
 *
 * The most general states are [Loading], [Success] and [Failure]. More specific
 * responses can easily be defined adding new classes that extend [Response].
 */
sealed class Response<out T> {

    /**
     * Covariant T lets Success of a subtype be used as Response of a supertype.
     */
    data class Success<out T>(val value: T) : Response<T>() {
        val data: T get() = value
    }
    /**
     * Holds no value of T, so a Failure fits any expected Response<T>.
     */
    data class Failure<out T>(val throwable: Throwable) : Response<T>() {
        val error: Throwable get() = throwable
    }
    data class Loading<out T>(private val start: Boolean) : Response<T>()
}
