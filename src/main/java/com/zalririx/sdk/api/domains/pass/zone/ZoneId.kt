/*
 * Wraps a zone id string, which ZoneIdValidator checks each time a ZoneId is constructed.
 */
package com.zalririx.sdk.api.domains.pass.zone

import kotlinx.serialization.Serializable
import validation.ZoneIdValidator

@Serializable
@JvmInline
value class ZoneId(val value: String) {

    init {
        ZoneIdValidator.validate(value)
    }

}
