/*
 * Serializable inline CommunityId whose value() returns the wrapped string, serialized as that
 * bare string.
 */
package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class CommunityIdRest(val value: String) : CommunityId {
    override fun value(): String = value
}
