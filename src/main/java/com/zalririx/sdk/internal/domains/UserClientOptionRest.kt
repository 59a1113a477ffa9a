/*
 * A serializable inline wrapper that exposes a plain string as a UserClientOption through value().
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.UserClientOption
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
internal value class UserClientOptionRest(val value: String): UserClientOption {
    override fun value(): String = value
}
