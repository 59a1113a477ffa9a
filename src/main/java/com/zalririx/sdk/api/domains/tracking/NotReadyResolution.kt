/*
 * Sealed resolution type; a CloseTracker case is invoked with an optional Boolean callback.
 */
package com.zalririx.sdk.api.domains.tracking

sealed class NotReadyResolution {
    abstract class CloseTracker : NotReadyResolution() {
      abstract operator fun invoke(callback: ((Boolean) -> Unit)? = null)
    }
}
