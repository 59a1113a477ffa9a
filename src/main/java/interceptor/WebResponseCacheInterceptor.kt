package interceptor

import cache.WebResponseCache
import keys.CachedResponseKey
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the successful responses of the calls the web pages may ask for (CachedResponseKey) in
 * the web response cache.
 */
class WebResponseCacheInterceptor(private val webResponseCache: WebResponseCache) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val key = CachedResponseKey.forPath(request.url.encodedPath)
        if (key != null && request.method == "GET" && response.isSuccessful) {
            webResponseCache[key] = response.peekBody(MAX_CACHED_BYTES).string()
        }
        return response
    }

    private companion object {
        const val MAX_CACHED_BYTES = 1024L * 1024L
    }
}
