/*
 * Holds a single flag that starts as true, and isEnabled reads it.
 */
package app.flags

interface FeatureFlags {
    companion object {
        private var enabled: Boolean = true

        fun isEnabled(): Boolean = enabled
    }
}
