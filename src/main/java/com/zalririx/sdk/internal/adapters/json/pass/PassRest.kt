package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A pass as the backend sends it; the JSON type name picks the kind. */
sealed interface PassRest {
    val id: String?
    val tariffId: TariffId
    val classLevel: ClassLevel?
    val validFrom: Instant?
    val validTo: Instant?
    val createdAt: Instant?
}
