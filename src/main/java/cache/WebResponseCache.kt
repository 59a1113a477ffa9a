package cache

import android.content.Context
import androidx.core.content.edit

/**
 * Responses the app has already fetched, kept for the web pages, which ask for them by key
 * instead of calling the backend again. Cleared on logout and on a change of stage.
 */
class WebResponseCache(context: Context) {
    private val prefs = context.getSharedPreferences("web_response_cache", Context.MODE_PRIVATE)

    operator fun get(key: Enum<*>): String? = prefs.getString(key.name, null)

    operator fun set(key: Enum<*>, response: String?) {
        prefs.edit { putString(key.name, response) }
    }

    fun clear() {
        prefs.edit { clear() }
    }
}
