package app.core

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Builds Glide requests for images the backend serves to the signed-in session: the URL with the
 * stored access token.
 */
class RequestFactory(private val sharedPref: AppPreferences) {
    fun buildRequest(url: String): GlideUrl {
        val headers = LazyHeaders.Builder()
        sharedPref.getUserTokens()?.accessToken?.let { headers.addHeader("Authorization", "Bearer $it") }
        return GlideUrl(url, headers.build())
    }
}
