/*
 * Half-fare pass meta is a single object with no fields, serialized under the name "halfFare".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.HalfFarePassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("halfFare")
internal object HalfFarePassMetaRest : HalfFarePassMeta
