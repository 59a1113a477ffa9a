package com.zalririx.sdk.api.domains.pass.tariff

import com.zalririx.sdk.api.domains.pass.PassMeta

/** A tariff of a community, with the kinds of pass it takes. */
interface Tariff {
    fun tariffId(): TariffId
    fun name(): String
    fun passMetas(): List<PassMeta>
}
