package logging

import timber.log.Timber

/**
 * The app's logger: a thin front for Timber, under the names its callers use.
 */
object AppLogger {
    fun d(message: String) = Timber.d(message)
    fun d(t: Throwable) = Timber.d(t)
    fun debug(message: String) = Timber.d(message)
    fun i(message: String) = Timber.i(message)
    fun info(message: String) = Timber.i(message)
    fun log(message: String) = Timber.i(message)
    fun e(message: String) = Timber.e(message)
    fun error(t: Throwable) = Timber.e(t)
    fun logException(t: Throwable) = Timber.e(t)
}
