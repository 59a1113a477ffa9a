package app.config

/** Whether the home reloads its visible ticket on a timer. */
object AutoRefreshConfig {
    fun isEnabled(): Boolean = true
}
