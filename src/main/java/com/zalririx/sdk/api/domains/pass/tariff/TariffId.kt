/*
 * Exposes tariff identifiers as an interface whose create factory returns the internal
 * TariffIdRest implementation.
 */
package com.zalririx.sdk.api.domains.pass.tariff

import com.zalririx.sdk.internal.domains.pass.tariff.TariffIdRest

interface TariffId {
    fun value(): String

    companion object {

        @JvmStatic
        fun create(value: String): TariffId {
            return TariffIdRest(value)
        }

    }
}
