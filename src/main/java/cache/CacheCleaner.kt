package cache

import okhttp3.Cache

/**
 * The app's HTTP response caches (NetworkModule adds the disk cache it creates), emptied when the
 * developer settings clear the app's data.
 */
object CacheCleaner {
    val caches: MutableList<Cache> = java.util.Collections.synchronizedList(mutableListOf())

    fun clearAll() {
        synchronized(caches) { caches.toList() }.forEach { it.evictAll() }
    }
}
