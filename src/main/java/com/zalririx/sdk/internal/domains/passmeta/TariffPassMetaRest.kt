/*
 * Tariff pass meta is a single object with no fields, serialized under the name "tariff".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.TariffPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tariff")
internal object TariffPassMetaRest : TariffPassMeta
