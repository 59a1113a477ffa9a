/*
 * Swiss pass meta is a single object with no fields, serialized under the name "swissPass".
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.SwissPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("swissPass")
internal object SwissPassMetaRest : SwissPassMeta
