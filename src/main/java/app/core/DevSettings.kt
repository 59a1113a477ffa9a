package app.core

import config.AppStage

/**
 * Build settings. This build is a debug build: the developer tools are on, and release-only
 * behaviour is off.
 */
object DevSettings {
    const val isDebugBuild: Boolean = true

    val isReleaseBuild: Boolean
        @JvmName("releaseBuild") get() = !isDebugBuild

    fun isReleaseBuild(): Boolean = !isDebugBuild

    fun isSkipOnboarding(): Boolean = false

    fun getDefaultStage(): AppStage = AppStage.PRODZ
}
