/*
 * Vvv card pass meta is a single object with no fields, serialized under the name "vvvCard".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.VvvCardPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("vvvCard")
internal object VvvCardPassMetaRest : VvvCardPassMeta
