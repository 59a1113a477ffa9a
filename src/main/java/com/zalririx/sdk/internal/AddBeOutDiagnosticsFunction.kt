/*
 * Forwards each string this function receives to the processor's onDiagnostics.
 */
package com.zalririx.sdk.internal

internal class AddBeOutDiagnosticsFunction(private val receiver: BeOutTrackingProcessor) : (String) -> Unit {
    override fun invoke(p0: String) {
        receiver.onDiagnostics(p0)
    }
}
