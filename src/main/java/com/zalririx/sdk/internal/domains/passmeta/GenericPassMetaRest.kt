/*
 * Holds pass meta under the serial name "generic", carrying an id, a display name and three flags
 * that its accessors return unchanged.
 */
package com.zalririx.sdk.internal.domains.passmeta

import com.zalririx.sdk.api.domains.pass.GenericPassMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is non-null, so decoding fails if any field is missing.
 */
@Serializable
@SerialName("generic")
internal data class GenericPassMetaRest(
    val id: String,
    val displayName: String,
    val hasFirstClass: Boolean,
    val hasSecondClass: Boolean,
    val hasValidTo: Boolean,
) : GenericPassMeta {
    override fun displayName(): String = displayName

    override fun hasFirstClass(): Boolean = hasFirstClass

    override fun hasSecondClass(): Boolean = hasSecondClass

    override fun hasValidTo(): Boolean = hasValidTo

    override fun id(): String = id
}
