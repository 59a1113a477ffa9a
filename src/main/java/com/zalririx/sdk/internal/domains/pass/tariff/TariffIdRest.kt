/*
 * Wraps a tariff identifier string as a serializable inline value that rejects blank input when it
 * is constructed.
 */
package com.zalririx.sdk.internal.domains.pass.tariff

import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class TariffIdRest(val value: String) : TariffId {
    init {
        with(value) {
            // An empty or whitespace-only id throws IllegalArgumentException, and the message
            // quotes the bad value.
            require(!isNullOrBlank()) { "tariffId must not be blank: '$this'" }
        }
    }

    override fun value(): String = value
}
