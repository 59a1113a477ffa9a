/*
 * Only enqueue's outcomes are rewritten. get chooses which calls to wrap, MappingCall forwards
 * everything else to its delegate, and map tries the annotated mapper before the 426 rule.
 */
package at.talrerix.ts.data.remote.error

import at.talrerix.ts.data.remote.error.mappers.HttpExceptionMapper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Turns the HTTP failures of calls returning a body into the app's exceptions: the mapper the
 * call's [ApiExceptionMapper] names decides first; HTTP 426 means the app version is no longer
 * accepted ([LoginNotPossibleException]); anything else stays an HttpException; a failed connection
 * becomes [NoConnectionException]. Calls returning
 * Response<T> see every status themselves.
 */
class TsErrorCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returns null for types that are not a parameterized Call or whose body is a Response, which
     * lets Retrofit try its next factory. For example, Call<User> is wrapped and
     * Call<Response<User>> is not.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) == Response::class.java) return null
        // Only the first ApiExceptionMapper counts; without one, only the 426 rule applies.
        val mapper = annotations.filterIsInstance<ApiExceptionMapper>().firstOrNull()?.value
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any>): Call<Any> = MappingCall(call, mapper)
        }
    }

    private class MappingCall(
        private val delegate: Call<Any>,
        private val mapper: kotlin.reflect.KClass<out HttpExceptionMapper>?,
    ) : Call<Any> {
        /**
         * Non-2xx responses become failures, so callbacks never get an unsuccessful Response. Both
         * paths report this wrapper rather than the delegate.
         */
        override fun enqueue(callback: Callback<Any>) = delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    callback.onResponse(this@MappingCall, response)
                } else {
                    callback.onFailure(this@MappingCall, map(HttpException(response)))
                }
            }

            // Every IOException is wrapped in NoConnectionException, which keeps it as the cause;
            // other throwables pass unchanged.
            override fun onFailure(call: Call<Any>, t: Throwable) =
                callback.onFailure(this@MappingCall, if (t is java.io.IOException) NoConnectionException(t) else t)
        })

        private fun map(exception: HttpException): Throwable {
            // The arguments come from Retrofit's Invocation tag as strings, with a null argument
            // becoming "null"; without the tag the list is empty.
            val arguments = request().tag(Invocation::class.java)?.arguments()?.map { it.toString() }.orEmpty()
            mapper?.java?.let { type ->
                val withArguments = type.declaredConstructors.firstOrNull { it.parameterCount == 1 }
                // A one-parameter constructor receives the argument list; otherwise the
                // no-argument constructor is used. A mapper with neither makes
                // getDeclaredConstructor throw.
                val instance = (withArguments ?: type.getDeclaredConstructor())
                    .apply { isAccessible = true }
                    .let { if (withArguments != null) it.newInstance(arguments) else it.newInstance() }
                (instance as HttpExceptionMapper).map(exception)?.let { return it }
            }
            // Reached when there is no mapper or it returns null: a 426 becomes
            // LoginNotPossibleException, while a 404 stays the HttpException.
            return if (exception.code() == HTTP_UPGRADE_REQUIRED) LoginNotPossibleException() else exception
        }

        /**
         * Synchronous execute is not mapped; its responses and exceptions come straight from the
         * delegate.
         */
        override fun execute(): Response<Any> = delegate.execute()
        override fun clone(): Call<Any> = MappingCall(delegate.clone(), mapper)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    private companion object {
        const val HTTP_UPGRADE_REQUIRED = 426
    }
}
