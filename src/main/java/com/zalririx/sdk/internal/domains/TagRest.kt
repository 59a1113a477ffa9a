/*
 * Serializable inline wrapper whose string is encoded as a bare value and exposed through Tag.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Tag
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class TagRest(val value: String) : Tag {
    override fun value(): String = value
}
