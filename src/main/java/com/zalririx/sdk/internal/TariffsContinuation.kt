/*
 * Invoking it calls the adapter's getTariffs with a null argument and returns that result.
 */
package com.zalririx.sdk.internal

internal class TariffsContinuation(private val owner: PreviewTransitDataAdapter) {
    suspend operator fun invoke() = owner.getTariffs(null)
}
