/*
 * Describes a zone by its id and name; create builds one by returning the internal ZoneRest type.
 */
package com.zalririx.sdk.api.domains.pass.zone

import com.zalririx.sdk.internal.domains.pass.zone.ZoneRest

interface Zone {

    fun id(): String
    fun name(): String

    companion object {
        fun create(
                id: String,
                name: String,
        ): Zone {
            return ZoneRest(id, name)
        }

    }
}
