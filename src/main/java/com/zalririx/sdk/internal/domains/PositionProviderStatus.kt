/*
 * Enumerates position provider states: enabled, disabled, and several failure or permission
 * causes.
 */
package com.zalririx.sdk.internal.domains

enum class PositionProviderStatus {
    ENABLED,
    DISABLED,
    FAILED,
    NO_PERMISSION,
    RESOLUTION_REQUIRED,
    SETTINGS_CHANGE_UNAVAILABLE,
}
